/*
 * One gallery level as the JSON gives it: the metakey and, in the tests, only one of the three
 * lists. The other two stay null, which tells the level's kind.
 */
package com.velsator.lotenalra.objectes;

import java.util.List;

/**
 *
 * Un nivell de la galeria: només ve una de les tres llistes (seccions, subseccions o ítems)
 */

public class ReceptorGallery {
    private Metakey metakey;
    private List<ItemSection> section;
    private List<ItemSubSection> subsection;
    private List<ItemGallery> item;

    public Metakey getMetakey() {
        return metakey;
    }

    public List<ItemSection> getSection() {
        return section;
    }

    public List<ItemSubSection> getSubsection() {
        return subsection;
    }

    public List<ItemGallery> getItem() {
        return item;
    }
}
