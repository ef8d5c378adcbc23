/*
 * A callback base that keeps the Objecte3D it was made for and receives the model content list,
 * which is empty on failure.
 */
package com.velsator.lotenalra.Utils;

import com.velsator.lotenalra.objectes.Objecte3D;
import com.daltenix.DalteNixContent3dmodel;

import java.util.List;

public abstract class CacheResponse {
	public Objecte3D objecte;
	 public CacheResponse(Objecte3D objecte) {
		this.objecte = objecte;
	}

	public abstract void response(List<DalteNixContent3dmodel> content);
}
