// Stand-in for Tencent TIC (source-only glue, not served by any registry): what joinClassroom needs to open a classroom.
package com.tencent.tic.core;

import com.tencent.teduboard.TEduBoardController;

public class TICClassroomOption {
    public int classId;
    public TEduBoardController.TEduBoardCallback boardCallback;
    public TEduBoardController.TEduBoardInitParam boardInitPara;
}
