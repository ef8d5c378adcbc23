package com.velsator.lotenalra.objectes;

import java.util.List;

public class Familia {

   private MetakeyInfo metakey;
   private List<ItemSection> section;

}
