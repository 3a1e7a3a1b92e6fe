package quabelia.architecture.network;

/**
 * Supplies the statistical query parameters that NetworkHelper adds to every request URL.
 */
public interface NetworkStatisticsParamsInterface {

    /**
     * @return parameters already joined as "key=value&amp;key=value", without a leading '?'
     */
    String getStatisticalParams();
}
