/*
 * Page of dynamic posts read from JSON: a list whose entries each carry a nickname and a text.
 */
package app.net.core.model.bean.dynamic;

import java.util.List;

public class DynamicListResult {
    public List<Dynamic> list;

    public List<Dynamic> getList() {
        return list;
    }

    public static class Dynamic {
        public String nickname;
        public String text;
    }
}
