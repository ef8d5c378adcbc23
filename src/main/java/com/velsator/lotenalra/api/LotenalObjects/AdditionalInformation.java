/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.velsator.lotenalra.api.LotenalObjects;

public class AdditionalInformation {

}
