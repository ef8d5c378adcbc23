package com.velsator.lotenalra.objectes;

/**
 *
 * Fila del segon nivell de la galeria: els mateixos camps que una secció
 */

public class ItemSubSection extends ItemSection {
}
