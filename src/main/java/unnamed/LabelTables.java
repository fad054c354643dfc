package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the backend uses and the labels the screens show: education (the labels of the degrees
 * array), and a company's financing stage and staff scale by code.
 */
public final class LabelTables {
    public static final Map<String, String> educationNameToLabel = new HashMap<>();
    public static final Map<String, String> educationLabelToName = new HashMap<>();
    public static final Map<Integer, String> stageLabels = new HashMap<>();
    public static final Map<Integer, String> scaleLabels = new HashMap<>();

    static {
        String[] names = {"high_school", "junior_college", "bachelor", "master", "doctor"};
        String[] labels = {"高中及以下", "大专", "本科", "硕士", "博士"};
        for (int i = 0; i < names.length; i++) {
            educationNameToLabel.put(names[i], labels[i]);
            educationLabelToName.put(labels[i], names[i]);
        }
        String[] stages = {"上市公司", "不需要融资", "未融资", "天使轮", "种子轮", "A轮", "B轮", "C轮",
                "D轮", "E轮", "F轮及以上", "已被收购"};
        for (int i = 0; i < stages.length; i++) {
            stageLabels.put(i + 1, stages[i]);
        }
        String[] scales = {"少于15人", "15-50人", "50-150人", "150-500人", "500-2000人", "2000人以上"};
        for (int i = 0; i < scales.length; i++) {
            scaleLabels.put(i + 1, scales[i]);
        }
    }
}
