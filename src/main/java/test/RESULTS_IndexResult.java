/*
 * Holds one index definition's name, its price indexes and a volume as text.
 */
package test;

import java.util.List;

public class RESULTS_IndexResult {
    public String indexDefinitionName;
    public List<RESULTS_PriceIndex> priceIndexes;
    public String volume;
}
