/*
 * Pairs an order type with a side; toString gives "{type = a ; side = b}".
 */
package test;

public class OrderType {
 public String type;
 public String side;
 
 public OrderType() {
 }
 
 public String toString() {
	 return "{type = " + this.type + " ; side = " + this.side + "}" ;
 }

}
