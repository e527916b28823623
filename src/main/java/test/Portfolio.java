/*
 * Portfolio settings with allowed order types. toString concatenates each OrderType's text with no
 * separator, e.g. "{type = a ; side = b}{type = c ; side = d}", and throws if orderTypes is null.
 */
package test;

import java.util.List;

public class Portfolio {
 public String name;
 public String participantName;
 public String exchangeName;
 public String settlementMemberName;
 public String deliveryType;
 public List<OrderType> orderTypes;
 
 public Portfolio() {
	 
 }
 
 public String toString() {
	 String sOrderTypes = "";
	 for (OrderType next : orderTypes) {
		 sOrderTypes += next.toString();
	 }
	 return sOrderTypes;
	 
 }

}
