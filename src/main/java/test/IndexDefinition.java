/*
 * Jackson-bound data holder whose unknown JSON properties are skipped when reading, with a
 * one-line toString.
 */
package test;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexDefinition {
    public String name;
    public String duration;
    public PeriodSequenceInterval[] periodSequenceIntervals;
    public String sortIndex;
    public boolean showAsIndex;
    public boolean showInOrderSubmission;

    /**
     * Expects periodSequenceIntervals to be non-null. Intervals are appended with no separator, so
     * two of them give [{start:1,end:2}{start:3,end:4}].
     */
    public String toString () {
        String s = "name: '" + name
                + "', duration: " + duration
                + ", periodSequenceIntervals:[";

        for ( PeriodSequenceInterval next : this.periodSequenceIntervals) {
            s += "{start:" + next.start + ",end:" + next.end + "}";
        }
        s += "]";

        s += ", sortIndex:" + sortIndex
                + ", showAsIndex: " + showAsIndex
                + ", showInOrderSubmission: " + showInOrderSubmission;

        return s;
    }
}
