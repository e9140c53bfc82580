/*
 * Shares game text through Android send intents and opens web links. Both tweet methods build the
 * same message: the caller's text, a localized game label, the app name in brackets, the Play
 * Store URL for this package, and a hashtag made from the app name without spaces. The image
 * variant reads the given file into memory, writes a copy into the public Pictures directory and
 * attaches it as a file Uri. Sending uses ACTION_SEND with no target package, so the system picks
 * the receiving app.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.dle.kaijusakabakanpai.R;

public class ShareUtils {

	private static final String TAG = "ShareUtils";
	
	//テキストを引数にしてtwitterに渡す。
	//画像も引数に入れる場合は、launchTwitterWithImage
	public static void launchTwitter(Activity activity, String str) {
		Log.v(TAG, "launchTwitter()");
		
		// Spaces are removed so the name forms one hashtag, for example "My Game" becomes
		// "#MyGame".
		String strAppName = activity.getResources()
				.getString(R.string.app_name).replaceAll(" ", "");
		String strGame = activity.getResources().getString(
				R.string.share_utils_android_game);
		
		
		// No separator is inserted between str and strGame here, unlike in launchTwitterWithImage,
		// so callers supply any spacing themselves.
		final String tweet = str +  strGame
				+ " [" + activity.getResources().getString(R.string.app_name)
				+ "] " + "https://play.google.com/store/apps/details?id="
				+ activity.getPackageName() + " #" + strAppName;

		try {

			Intent tweetIntent = new Intent(Intent.ACTION_SEND);
			tweetIntent.setAction(Intent.ACTION_SEND);
			tweetIntent.setType("text/plain");
			tweetIntent.putExtra(Intent.EXTRA_TEXT, tweet);
			// If no app accepts the intent, the exception is caught and only logged.
			activity.startActivity(tweetIntent);

		} catch (Exception e) {

			Log.d(TAG, "Twitter起動失敗 Error");
		}
	}
	
	//画像用
	public static void launchTwitterWithImage(Activity activity, 
			String str,
			final String filePath) {
		
		String strAppName = activity.getResources()
				.getString(R.string.app_name).replaceAll(" ", "");
		String strGame = activity.getResources().getString(
				R.string.share_utils_android_game);
		
		
		final String tweet = str + " "+ strGame
				+ " [" + activity.getResources().getString(R.string.app_name)
				+ "] " + "https://play.google.com/store/apps/details?id="
				+ activity.getPackageName() + " #" + strAppName;

		try {
		    byte data[] = null;
	        try {
	            // A read failure returns before anything is written or sent.
	            data = readFileToByte(filePath);
	        } catch (FileNotFoundException e) {
	            Log.e(TAG, "FNFE:" + e.toString());
	            return;
	        } catch (IOException e) {
	            Log.e(TAG, "IOE:" + e.toString());
	            return;
	        }

	        File savePath = 
	        		    Environment.getExternalStoragePublicDirectory(
	                    Environment.DIRECTORY_PICTURES);
	        // A fixed name means each share overwrites the previous screenshot.
	        File saveFile = new File(savePath,"screenshot.jpeg");

	        // mkdir creates only the last directory level, and its result is not checked; a
	        // failure surfaces as an IOException on the write below.
	        if(!savePath.exists()){
	           savePath.mkdir();
	        }

	        FileOutputStream fos;
	        try {
	            fos = new FileOutputStream(saveFile);

	            // The finally block closes the stream even when the write throws; an IOException
	            // from either step ends the share.
	            try {
	                fos.write(data);
	            } finally {
	                fos.close();
	            }

	        } catch (IOException e) {
	            Log.e("TwitterShare", "IOE:" + e.toString());
	            return;
	        }
	        
	        Uri uri = Uri.fromFile(saveFile);

			Intent tweetIntent = new Intent(Intent.ACTION_SEND);
			tweetIntent.putExtra(Intent.EXTRA_TEXT, tweet);		
			tweetIntent.putExtra(Intent.EXTRA_STREAM, uri);
			tweetIntent.setType("image/jpeg");
			activity.startActivity(tweetIntent);

		} catch (Exception e) {

			Log.d(TAG, "Twitter起動失敗 Error");
		}
	}
	
	//通常のブラウザ起動
    public static void launchUrl(Activity activity, String url){
        // This call has no catch, so if no app can open the URL, the exception reaches the caller.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(i);
    }

    private static byte[] readFileToByte(String path) throws IOException, 
    FileNotFoundException {
        // A one-byte buffer: read returns 1 per byte and -1 at end of file, so the loop copies the
        // file one byte per call.
        byte b[] = new byte[1];
        FileInputStream fis = new FileInputStream(path);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            while ( fis.read(b) > 0 ) {
                baos.write(b);
            }
        } finally {
            fis.close();
        }

        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
        // collected bytes.
        baos.close();

        return baos.toByteArray();
    }
}
