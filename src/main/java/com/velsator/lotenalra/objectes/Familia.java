/*
 * Pairs a Metakey with a list of ItemSection; no accessors or constructor are declared.
 */
package com.velsator.lotenalra.objectes;

import java.util.List;

public class Familia {

   private Metakey metakey;
   private List<ItemSection> section;

}
