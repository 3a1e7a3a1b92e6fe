/*
 * Holds the five strings recorded for one connection attempt and hands them to a
 * NetworkStatisticsListener as a list. Every field starts as "", so the list holds no null unless
 * a caller assigns one to these public fields.
 */
package quabelia.architecture.network;

import java.util.ArrayList;
import java.util.List;

/**
 * What NetworkHelper records about one connection attempt.
 */
public class NetworkStatistics {

    /**
     * Interface name taken from the URL, "" when the URL names none.
     */
    public String statiscsInterfaceName = "";
    public String statiscsReqBeginTime = "";
    /**
     * Milliseconds from opening the connection to reading the response code.
     */
    public String elapsedTime = "";
    /**
     * The HTTP status code, or "tot" after a timeout.
     */
    public String httpStatus = "";
    /**
     * "w" on Wi-Fi, "g" on any other network.
     */
    public String netStatus = "";

    /**
     * The values in a fixed order: interface name, begin time, elapsed time, HTTP status,
     * network.
     */
    public List<String> getStatisticsList() {
        // A new list on every call, so a listener may keep or change it without touching these
        // fields.
        List<String> list = new ArrayList<String>();
        list.add(statiscsInterfaceName);
        list.add(statiscsReqBeginTime);
        list.add(elapsedTime);
        list.add(httpStatus);
        list.add(netStatus);
        return list;
    }
}
