package quabelia.architecture.network;

import java.util.List;

/**
 * Receives the statistics of every connection attempt NetworkHelper makes.
 */
public interface NetworkStatisticsListener {

    /**
     * @param statistics the values of NetworkStatistics.getStatisticsList()
     */
    void addStatisticszList(List<String> statistics);
}
