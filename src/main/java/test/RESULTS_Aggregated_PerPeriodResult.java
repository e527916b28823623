/*
 * Results for one delivery period: its start and end times, and total purchase, sale and net
 * volumes kept as strings. The results are split into linear, block and scalable complex order
 * groups, with a per-portfolio breakdown.
 */
package test;

import java.util.List;

public class RESULTS_Aggregated_PerPeriodResult {
    public String deliveryStartDateTime;
    public String deliveryEndDateTime;
    public String totalPurchaseVolume;
    public String totalSaleVolume;
    public String totalNetPosition;
    public RESULTS_OrderResult linearOrderResults;
    public RESULTS_OrderResult blockOrderResults;
    public RESULTS_OrderResult scalableComplexOrderResults;
    public List<RESULTS_PerPortfolio> portfolios;

    /**
     * Quotes only the two date-times and leaves the nested order results and portfolios to their
     * own toString text.
     */
    @Override
    public String toString() {
        return "PeriodResult{" +
            "deliveryStartDateTime='" + deliveryStartDateTime + '\'' +
            ", deliveryEndDateTime='" + deliveryEndDateTime + '\'' +
            ", totalPurchaseVolume=" + totalPurchaseVolume +
            ", totalSaleVolume=" + totalSaleVolume +
            ", totalNetPosition=" + totalNetPosition +
            ", linearOrderResults=" + linearOrderResults +
            ", blockOrderResults=" + blockOrderResults +
            ", scalableComplexOrderResults=" + scalableComplexOrderResults +
            ", portfolios=" + portfolios +
            '}';
    }


}
