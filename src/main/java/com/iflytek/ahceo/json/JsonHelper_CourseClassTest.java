/*
 * Turns staged-test JSON arrays into BeanClassTestInfo lists for two screens: parseClassTestParse
 * builds questions with their options, correct answers and the user's answers, and
 * parseClassTestList builds questions with options only. Type 3 questions are true/false: the
 * parse path builds two fixed options, while the list path keeps just a boolean. Other types carry
 * their options as JSON array text under "content", parsed into BeanClassTestItemInfo items
 * numbered by position through ClassTestFormatUtil.formatNumber. When asked for wrong questions
 * only, parseClassTestParse filters each question through isErrByComparison, which compares index
 * strings rather than display labels.
 */
package com.iflytek.ahceo.json;

import com.iflytek.ahceo.bean.BeanClassTestInfo;
import com.iflytek.ahceo.bean.BeanClassTestItemInfo;
import com.iflytek.ahceo.util.ClassTestFormatUtil;
import com.iflytek.elpmobile.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: json工具类-阶段性测试界面接口对应json解析
 *               包括课程进度界面中状态为未完成的阶段测试模块
 *               和课程进度状态为完成的阶段测试模块，以及在这两个模块中的阶段测试解析界面
 */
public class JsonHelper_CourseClassTest {

    /**
     * 课程概述界面所需字段
     */
    public static final String LIST="list";
    public static final String CODE="code";

    public static final String ID="id";
    public static final String TITLE="title";
    public static final String CONTENT="content";
    public static final String ANALYSIS="analysis";
    public static final String TYPE ="type";
    public static final String ISANSWER = "isAnswer";
    public static final String USER_ANSWER = "userAnswer";
    public static final String CORRECT_ANSWER = "correctAnswer";

    /**
     * 解析课程概述界面信息
     */
    public static List<BeanClassTestInfo> parseClassTestParse(boolean isShowWrong,JSONArray arr) throws Exception{
        // Questions are returned in input order; with isShowWrong false every question is kept,
        // otherwise only those isErrByComparison judges wrong.
        List<BeanClassTestInfo> infos = new ArrayList<BeanClassTestInfo>();
        for(int i=0;i<arr.length();i++) {
            JSONObject obj= arr.getJSONObject(i);
            BeanClassTestInfo info= new BeanClassTestInfo();
            // Unlike the other fields, id is read with getString, so a question without an id
            // throws and aborts the whole parse.
            info.setId(obj.getString(ID));
            info.setTitle(obj.optString(TITLE));
            info.setType(obj.optInt(TYPE));
            int idx=0;
            /*
            获取用户选择的答案
             */
            List<String> userAnswer = new ArrayList<String>();
            /*
            获取正确答案
             */
             List<String> correctAnswer = new ArrayList<String>();
            // Holds correct option indexes as strings ("0", "1", ...) in the same form as the
            // user's answers; correctAnswer holds the formatted labels for display, and only this
            // list is used for the wrong-answer check.
            List<String> newCorrectAnswer = new ArrayList<String>();
            if(3 != obj.optInt(TYPE))
            {
               String content = obj.optString(CONTENT);
               // content is a string holding JSON array text, so it is parsed a second time; text
               // that is not an array throws.
               List<BeanClassTestItemInfo> list = parseTestItemListParse(new JSONArray(content));

               for(int k = 0; k < list.size();k++)
               {
               if(list.get(k).isAnswer())
                {
                  // Example: four options with isAnswer set on positions 1 and 3 give
                  // correctAnswer [formatNumber(1), formatNumber(3)] and newCorrectAnswer ["1",
                  // "3"].
                  correctAnswer.add(ClassTestFormatUtil.formatNumber(k));
                  newCorrectAnswer.add(list.get(k).getNumeric());
            }
        }
            info.setCorrectAnswerList(correctAnswer);
            // 获取用户选择的答案

            String[] splitAnswer = obj.optString(USER_ANSWER).split(",");
            for(String str : splitAnswer) {
                            userAnswer.add(str);
            }
              info.setUserAnswerList(userAnswer);
              info.setList(list);
            }
            else
            {
            // True/false questions get two fixed options: 对 with index "0" and 错 with index "1",
            // labelled formatNumber(0) and formatNumber(1) through idx.
            List<BeanClassTestItemInfo> list = new ArrayList<BeanClassTestItemInfo>();
            BeanClassTestItemInfo trueOption = new BeanClassTestItemInfo();
            trueOption.setAnswer(true);
            trueOption.setNumeric("0");
            trueOption.setContent("对");
            trueOption.setNumber(ClassTestFormatUtil.formatNumber(idx++));

            BeanClassTestItemInfo falseOption = new BeanClassTestItemInfo();
            falseOption.setAnswer(false);
            falseOption.setContent("错");
            falseOption.setNumber(ClassTestFormatUtil.formatNumber(idx++));
            falseOption.setNumeric("1");

            list.add(trueOption);
            list.add(falseOption);

            /*
            正确答案
             */
            String correctAnswerValue = obj.optString(CORRECT_ANSWER);
            // Only the literal strings "true" or "false" set an answer. Any other value leaves the
            // correct-answer lists empty and trueOption still marked as the answer.
            if(StringUtils.isEqual(correctAnswerValue,"true")||StringUtils.isEqual(correctAnswerValue, "false")) {
                // optBoolean reads the "true"/"false" text; for false the correct index is "1" and
                // the answer flags swap so 错 is the marked option.
                if(obj.optBoolean(CORRECT_ANSWER))
                {
                    correctAnswer.add(ClassTestFormatUtil.formatNumber(0));
                    newCorrectAnswer.add("0");
                } else
                {
                    correctAnswer.add(ClassTestFormatUtil.formatNumber(1));
                    newCorrectAnswer.add("1");
                    trueOption.setAnswer(false);
                    falseOption.setAnswer(true);
                }
            }
            info.setCorrectAnswerList(correctAnswer);
            /*
             用户选择答案
             */
            String userAnswerValue = obj.optString(USER_ANSWER);
            // A user answer of true maps to "0" and false to "1"; any other value leaves
            // userAnswer empty.
            if(StringUtils.isEqual(userAnswerValue,"true")||StringUtils.isEqual(userAnswerValue, "false")) {
                if(obj.optBoolean(USER_ANSWER)) {
                    userAnswer.add("0");
                } else {
                    userAnswer.add("1");
                }
           }
            info.setUserAnswerList(userAnswer);
            info.setList(list);
        }
            info.setParseString(obj.optString(ANALYSIS));
            if(isShowWrong) {
              if(isErrByComparison(info.getType(),userAnswer,newCorrectAnswer)) {
                   infos.add(info);
                 }
               } else {
                   infos.add(info);
               }

      }
        return infos;
    }

    /*
    通过用户正确答案与真实答案比较判断该题是否正确
     */
    private static boolean isErrByComparison(int type, List<String> userAnswer, List<String> correctAnswer)
    {
        // Type 2 needs an exact match: a non-empty answer with as many entries as correctAnswer,
        // each found in it; e.g. correct ["1","3"] with user ["1"] is wrong, while user ["3","1"]
        // is right.
        boolean isErr = false;
        switch(type)
        {
            case 2:
                if(0 == userAnswer.size()) isErr = true;
                for(int i = 0; i < userAnswer.size();i++)
                {
                    if(userAnswer.size() != correctAnswer.size() || !correctAnswer.contains(userAnswer.get(i)))
                    {
                        isErr = true;
                        break;
                    }
                }
                break;
            // Other types only need every correct index among the user's choices, so extra choices
            // still pass and an empty correctAnswer never counts as wrong; e.g. correct ["2"] with
            // user ["2","0"] is right.
            default:
                // 任一正确答案未被用户选中即为错误
                for(String correct:correctAnswer)
                {
                    if(!userAnswer.contains(correct))
                    {
                        isErr = true;
                        break;
                    }
                }
                break;
        }
        return isErr;
    }

    /**
     * Each option keeps its content and isAnswer flag; its position gives both the index string
     * ("0", "1", ...) and the display label from formatNumber.
     */
    private static List<BeanClassTestItemInfo> parseTestItemListParse(JSONArray arr) throws Exception{
        List<BeanClassTestItemInfo> infos = new ArrayList<BeanClassTestItemInfo>();
        for(int i=0;i<arr.length();i++){
            JSONObject obj= arr.getJSONObject(i);
            BeanClassTestItemInfo info= new BeanClassTestItemInfo();
            info.setContent(obj.optString(CONTENT));
            info.setAnswer(obj.optBoolean(ISANSWER));
            info.setNumeric(i + "");
            info.setNumber(ClassTestFormatUtil.formatNumber(i));
            infos.add(info);
        }
        return infos;
    }

    /**
     * 解析课程概述界面信息(阶段性测试)
     */
    public static List<BeanClassTestInfo> parseClassTestList(JSONArray arr) throws Exception{
        // Answers are not read here: type 3 keeps only the boolean stored under content, and other
        // types keep the options parsed by parseItemList.
        List<BeanClassTestInfo> infos = new ArrayList<BeanClassTestInfo>();
        for(int i=0;i<arr.length();i++){
            BeanClassTestInfo info= new BeanClassTestInfo();
            JSONObject obj= arr.getJSONObject(i);
            info.setId(obj.optString(ID));
            info.setTitle(obj.optString(TITLE));
            info.setType(obj.optInt(TYPE));
            if(3 == info.getType())
            {
                // optBoolean yields false when content is absent or is neither a boolean nor
                // "true"/"false" text.
                info.setTrue(obj.optBoolean(CONTENT));
            } else
            {
                String content = obj.optString(CONTENT);
                info.setList(parseItemList(new JSONArray(content)));
            }
            infos.add(info);
        }

        return infos;
    }
    /**
     * Builds options the same way as parseTestItemListParse, from a position-based index and label
     * plus content and isAnswer.
     */
    private static List<BeanClassTestItemInfo> parseItemList(JSONArray arr) throws Exception{
        List<BeanClassTestItemInfo> infos = new ArrayList<BeanClassTestItemInfo>();
        for(int i=0;i<arr.length();i++){
            BeanClassTestItemInfo info= new BeanClassTestItemInfo();
            JSONObject obj= arr.getJSONObject(i);
            info.setContent(obj.optString(CONTENT));
            info.setAnswer(obj.optBoolean(ISANSWER));
            info.setNumber(ClassTestFormatUtil.formatNumber(i));
            info.setNumeric(i + "");
            infos.add(info);
        }
        return infos;
    }
}
