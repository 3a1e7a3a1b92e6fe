/*
 * Checks convertNodesFromXml against gateway-style answers: one response node read into an ordered
 * map of trimmed child texts, repeated nodes read into one map each, and two inputs that must
 * throw. The tests share no state, and the entity test writes and deletes its own temporary file.
 */
package com.garnodex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.List;
import java.util.Map;

public class XmlUtilsTest {

    @Test
    public void readsEachSelectedNodeIntoAMapOfItsFields() throws Exception {
        List<Map<String, String>> response = XmlUtils.convertNodesFromXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<response><order_number>N3</order_number><payment_status> 1 </payment_status>"
                + "<payment_details>Approved</payment_details></response>", "//response");
        assertEquals(1, response.size());
        // The map keeps child order, so its string form lists order_number, payment_status and
        // payment_details as written, and " 1 " comes out as "1" after trimming.
        assertEquals("{order_number=N3, payment_status=1, payment_details=Approved}", response.get(0).toString());

        // The root is also named methods, but "//method" selects only the two method elements, so
        // each child named methods becomes a field rather than a selected node.
        List<Map<String, String>> methods = XmlUtils.convertNodesFromXml("<methods>"
                + "<method><methods>Credit Card</methods><supportCardTypes>Visa,JCB</supportCardTypes></method>"
                + "<method><methods>Alipay</methods></method></methods>", "//method");
        assertEquals(2, methods.size());
        assertEquals("Credit Card", methods.get(0).get("methods"));
        assertEquals("Visa,JCB", methods.get(0).get("supportCardTypes"));
        assertEquals("Alipay", methods.get(1).get("methods"));
    }

    /** GarnoDexDoHttp turns the exception into its "1001" invalid-answer code. */
    @Test
    public void anAnswerThatIsNotXmlThrows() {
        try {
            // The html element is never closed, so parsing fails before any XPath is evaluated.
            XmlUtils.convertNodesFromXml("<html><body>Bad Gateway</body>", "//response");
            fail();
        } catch (Exception expected) {
        }
    }

    /** An answer whose document type names a file to read in is refused, and the file is not read. */
    @Test
    public void anAnswerNamingAnOutsideEntityThrows() throws Exception {
        // The file holds the value the entity would bring in; the resolver throws first, so N9
        // never reaches a map.
        File file = File.createTempFile("entity", ".txt");
        Files.write(file.toPath(), "N9".getBytes(StandardCharsets.UTF_8));
        try {
            XmlUtils.convertNodesFromXml("<?xml version=\"1.0\"?><!DOCTYPE response [<!ENTITY number SYSTEM \""
                    + file.toURI() + "\">]><response><order_number>&number;</order_number></response>", "//response");
            fail();
        } catch (Exception expected) {
        } finally {
            // Runs whether or not the call threw, so the temporary file does not stay behind.
            file.delete();
        }
    }
}
