package com.melsatix.remotetea.xmpp;

import android.content.Context;
import android.content.Intent;

import com.melsatix.remotetea.ui.course.cla.manage.ClassMaterialActivity;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.homework.view.ChooseActivity1;

import java.util.List;

/**
 * 直播课堂中打开资源、试题选择页面的 Intent；选择结果由课堂页面在 onActivityResult 中读取。
 */
public class YkSetRouter {

    /**
     * 授课资源：课堂素材选择页，选中的素材以 "ClassLesResDto" 返回。
     *
     * @param title      页面标题
     * @param teaClassID 资源库中的教师班级 ID（本应用的素材页不使用）
     * @param className  班级名称（本应用的素材页不使用）
     * @param classID    班级 ID（本应用的素材页不使用）
     * @param isMeet     是否在课堂中打开（选中后直接返回课堂）
     * @param isChoose   是否为选择模式（本应用的素材页在课堂中总是选择模式）
     */
    public static Intent getCommetResRouterIntent(Context context, String title, String teaClassID,
                                                  String className, String classID, boolean isMeet, boolean isChoose) {
        // Only title and isMeet reach the page; teaClassID, className, classID and isChoose are
        // not put into the intent.
        Intent intent = new Intent(context, ClassMaterialActivity.class);
        intent.putExtra("Name", title);
        intent.putExtra("IsMeet", isMeet);
        return intent;
    }

    /**
     * 导入试题：从题库选题（HomeworkType 8，选完直接出题），选中的试题以 "chooseQuestions" 返回。
     *
     * @param teaID      资源库中的教师 ID（本应用的题库页不使用）
     * @param chooseList 课堂中已导入的试题（本应用的题库页不使用）
     * @param className  班级名称
     * @param isMeet     是否在课堂中打开（本应用的题库页不使用）
     * @param classType  班级类型：1 普通班级，2 云课堂，3 公开课
     */
    public static Intent getTeaCRIntent(Context context, String teaID, List<Question> chooseList,
                                        String className, boolean isMeet, int classType) {
        // teaID, chooseList and isMeet are not put into the intent.
        Intent intent = new Intent(context, ChooseActivity1.class);
        // HomeworkType goes as the String "8", so the page must read it with getStringExtra.
        intent.putExtra("HomeworkType", "8");
        intent.putExtra("ClassName", className);
        // ClassType is an int extra, unlike HomeworkType.
        intent.putExtra("ClassType", classType);
        return intent;
    }
}
