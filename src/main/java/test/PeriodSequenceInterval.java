/*
 * Start and end of one interval, both kept as strings.
 */
package test;

public class PeriodSequenceInterval {
 public String start;
 public String end;
 
 public PeriodSequenceInterval() {
	 
 }
}
