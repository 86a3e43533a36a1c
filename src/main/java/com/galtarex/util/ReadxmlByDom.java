package com.galtarex.util;

import com.hz.LingLing.ui.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the content of a prediction feed, kept as XML:
 * <pre>
 * &lt;prediction serial="2026120" virtual_buy_count="12" un_prediction="1"&gt;
 *   &lt;type id="3" title="独胆" titleTrue="1" jjzj="近10中8" hot="1" contentType="1"&gt;
 *     &lt;content&gt;胆码 &lt;em&gt;5&lt;/em&gt;&lt;/content&gt;
 *   &lt;/type&gt;
 * &lt;/prediction&gt;
 * </pre>
 * Each type becomes a map: title, titleTrue, predictionTypeId, contentType, jjzj with its colour
 * (resource id, red when hot), string (the content's text) and stringStyleList ("start,end" of
 * each emphasised part, end exclusive). Text that is not such XML gives an empty list.
 */
public class ReadxmlByDom {

    /** The maps of the types. */
    public static List<Map> readStringXmlOut(String xml) {
        List<Map> list = new ArrayList<Map>();
        Element root = parse(xml);
        if (root == null) {
            return list;
        }
        NodeList types = root.getElementsByTagName("type");
        for (int i = 0; i < types.getLength(); i++) {
            list.add(readType((Element) types.item(i)));
        }
        return list;
    }

    /**
     * A header map first (the root's serial and virtual_buy_count, those present, and
     * un_prediction only when it is "1": the author has no prediction), then the maps of the types.
     */
    public static List<Map> readListStringXmlOut(String xml) {
        List<Map> list = new ArrayList<Map>();
        Element root = parse(xml);
        if (root == null) {
            return list;
        }
        Map<String, Object> header = new HashMap<String, Object>();
        for (String key : new String[] {"serial", "virtual_buy_count"}) {
            if (root.hasAttribute(key)) {
                header.put(key, root.getAttribute(key));
            }
        }
        if ("1".equals(root.getAttribute("un_prediction"))) {
            header.put("un_prediction", "1");
        }
        list.add(header);
        list.addAll(readStringXmlOut(xml));
        return list;
    }

    private static Element parse(String xml) {
        if (xml == null || xml.trim().length() == 0) {
            return null;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            return doc.getDocumentElement();
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, Object> readType(Element type) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title", type.getAttribute("title"));
        map.put("titleTrue", type.getAttribute("titleTrue"));
        map.put("predictionTypeId", type.getAttribute("id"));
        map.put("contentType", type.getAttribute("contentType"));
        if (type.hasAttribute("jjzj")) {
            map.put("jjzj", type.getAttribute("jjzj"));
            map.put("color", "1".equals(type.getAttribute("hot")) ? R.color.pred_jjzj_hot
                    : R.color.pred_jjzj_normal);
        }
        StringBuilder text = new StringBuilder();
        List<String> styles = new ArrayList<String>();
        NodeList contents = type.getElementsByTagName("content");
        if (contents.getLength() > 0) {
            NodeList parts = contents.item(0).getChildNodes();
            for (int i = 0; i < parts.getLength(); i++) {
                Node part = parts.item(i);
                int start = text.length();
                text.append(part.getTextContent());
                if (part.getNodeType() == Node.ELEMENT_NODE && "em".equals(part.getNodeName())) {
                    styles.add(start + "," + text.length());
                }
            }
        }
        map.put("string", text.toString());
        map.put("stringStyleList", styles);
        return map;
    }
}
