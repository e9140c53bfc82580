// Stand-in for Google Play in-app billing's Inventory: none of its members are called.
package jp.co.velsavex.Purchase;

public class Inventory {
}
