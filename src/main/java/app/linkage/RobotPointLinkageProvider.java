/*
 * Feeds a two-level linked wheel picker. The first column is the given ElderRobotPointBean list,
 * and the second column is the child list of whichever first item is chosen; the third column is
 * turned off. The find methods map a preset value back to column positions. They match by object
 * equality, or by comparing the value's toString with each item's label or value.
 */
package app.linkage;

import androidx.annotation.NonNull;

import com.selravik.family.app.bean.ElderRobotPointBean;
import com.selravik.family.app.bean.RobotMapPointBean;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;

import java.util.ArrayList;
import java.util.List;

public class RobotPointLinkageProvider implements LinkageProvider {
    public final ArrayList<ElderRobotPointBean> points;

    public RobotPointLinkageProvider(@NonNull ArrayList<ElderRobotPointBean> points) {
        this.points = points;
    }

    @Override
    public boolean firstLevelVisible() {
        return true;
    }

    @Override
    public boolean thirdLevelVisible() {
        return false;
    }

    @NonNull
    @Override
    public List<ElderRobotPointBean> provideFirstData() {
        return points;
    }

    @NonNull
    @Override
    public List<RobotMapPointBean> linkageSecondData(int firstIndex) {
        // An empty list yields a fresh empty list instead of indexing into it. Otherwise -1, which
        // findFirstIndex returns when nothing matches, falls back to the first item: with two
        // points and firstIndex -1, the result is points.get(0)'s children.
        if (points.size() == 0) {
            return new ArrayList<>();
        }
        if (firstIndex == -1) {
            firstIndex = 0;
        }
        return points.get(firstIndex).getChildren();
    }

    @NonNull
    @Override
    public List<?> linkageThirdData(int firstIndex, int secondIndex) {
        return null;
    }

    @Override
    public int findFirstIndex(Object firstValue) {
        // Null yields -1. A bean is located with indexOf, and anything else by its string form,
        // returning the first index whose label or value equals it.
        if (firstValue == null) {
            return -1;
        }
        if (firstValue instanceof ElderRobotPointBean) {
            return points.indexOf(firstValue);
        }
        for (int i = 0, size = points.size(); i < size; i++) {
            ElderRobotPointBean item = points.get(i);
            if (item.getLabel().equals(firstValue.toString()) || item.getValue().equals(firstValue.toString())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int findSecondIndex(int firstIndex, Object secondValue) {
        if (secondValue == null) {
            return -1;
        }
        // Second-column items come from linkageSecondData, so a firstIndex of -1 searches the
        // first point's children.
        List<RobotMapPointBean> seconds = linkageSecondData(firstIndex);
        if (secondValue instanceof RobotMapPointBean) {
            return seconds.indexOf(secondValue);
        }
        for (int i = 0, size = seconds.size(); i < size; i++) {
            RobotMapPointBean item = seconds.get(i);
            if (item.getLabel().equals(secondValue.toString()) || item.getValue().equals(secondValue.toString())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) {
        return 0;
    }
}
