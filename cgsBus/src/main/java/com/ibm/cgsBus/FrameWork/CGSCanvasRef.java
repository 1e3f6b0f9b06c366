/*
 * Read-only canvas access: base properties, mirroring flag and text direction.
 */
package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Types.CGSEnums;

public interface CGSCanvasRef {

    CGSProp getBaseProp();

    boolean isChartMirroringEnabled();

    CGSEnums.TextDirection getTextDirection();

}
