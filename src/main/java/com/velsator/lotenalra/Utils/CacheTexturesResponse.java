/*
 * A callback base that keeps an Objecte3D and receives a list of texture URL strings.
 */
package com.velsator.lotenalra.Utils;

import com.velsator.lotenalra.objectes.Objecte3D;

import java.util.List;

public abstract class CacheTexturesResponse {
	public Objecte3D objecte;
  
  public CacheTexturesResponse(Objecte3D objecte) {
		this.objecte = objecte;
	}
  
  public abstract void response(List<String> urls_textures);
}
