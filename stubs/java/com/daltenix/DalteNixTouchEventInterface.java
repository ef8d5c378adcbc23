/*
 * Stand-in for the AR SDK's touch interface (the SDK is not available here): the SDK calls the
 * listener of a content when that content is touched in the AR scene.
 */
package com.daltenix;

public interface DalteNixTouchEventInterface {
    interface OnContentClickListener {
        void onClick(DalteNixContent content);
    }
}
