/*
 * Holds one package-visible notification string, starting empty.
 */
package test;

public class OrderNotification {
 String  notif = "";

}
