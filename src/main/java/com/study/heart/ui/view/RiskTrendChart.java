/*
 * Turns a time-ordered list of risk predictions and their matching screen points into filled areas
 * and outline strokes, one colour set per risk level, and paints them on a Canvas. The constructor
 * loads colours and paints. setData then stores the data, clears every path and classifies each
 * entry as a run start, an isolated point, an unchanged step or a threshold crossing. updateLayout
 * must run next, because drawTrend uses the threshold Ys it sets both to nudge points and to find
 * where a segment crosses a threshold. drawTrend walks the points, grows or closes the open fill
 * and line path of each level held in fields, and finally paints all collected paths.
 */
package com.study.heart.ui.view;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;

import com.study.common.log.Logger;
import com.study.common.util.ResourceUtils;
import com.study.heart.R;
import com.study.heart.util.DensityUtil;
import com.study.heart.util.GsonProvider;
import com.study.heart.util.RiskHelper;
import com.study.heart.model.bean.db.RiskPredictionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险等级变化图绘制工具
 */
public class RiskTrendChart {
    private static final String TAG = "b";

    /**
     * Upper edge of the plot; computeLineYs places the high threshold here.
     */
    private float topY;
    /**
     * Lower edge of the plot; every fill path is closed down to this Y and every gradient ends
     * here.
     */
    private float bottomY;
    private int viewHeight;
    private int viewWidth;
    /**
     * Entries must be in time order, with indexes matching the points passed to drawTrend;
     * changeTypes and clampPointY read them by the same index.
     */
    private List<RiskPredictionBean> riskList;
    // 分段路径
    private List<Path> securityFills = new ArrayList<>(0);
    /**
     * The four ...Fills lists hold finished and still-growing fill paths per level. A path is
     * added when it is started, and later lineTo calls through the open field keep changing that
     * same object in the list. The lists are emptied only in setData.
     */
    private List<Path> lowFills = new ArrayList<>(0);
    private List<Path> middleFills = new ArrayList<>(0);
    private List<Path> highFills = new ArrayList<>(0);
    /**
     * Same scheme for strokes: each list gets one polyline per run, band or outlier, painted with
     * that level's line paint.
     */
    private List<Path> securityLines = new ArrayList<>(0);
    private List<Path> lowLines = new ArrayList<>(0);
    private List<Path> middleLines = new ArrayList<>(0);
    private List<Path> highLines = new ArrayList<>(0);

    /**
     * The currently open path of each level. Null means no run of that level is in progress, so
     * extendAllPaths skips it and the close methods do nothing for it.
     */
    private Path securityFillPath;
    private Path lowFillPath;
    private Path middleFillPath;
    private Path highFillPath;
    private Path securityLinePath;
    private Path lowLinePath;
    private Path middleLinePath;
    private Path highLinePath;

    /**
     * One entry per riskList element, filled by buildChangeTypes and read by index in drawTrend,
     * adjustPointX and shouldAdjustY.
     */
    private List<RiskChangeType> changeTypes = new ArrayList<>(0);
    // 颜色
    private int securityTopColor;
    private int securityBottomColor;
    private int securityLineColor;
    private int lowTopColor;
    private int lowBottomColor;
    private int greenColor;
    private int middleTopColor;
    private int middleBottomColor;
    private int middleLineColor;
    private int highTopColor;
    private int highBottomColor;
    private int redColor;
    private int gray3Color;
    private int gray3TransparentColor;
    private int gray4Color;
    private Paint securityFillPaint;
    private Paint lowFillPaint;
    private Paint middleFillPaint;
    private Paint highFillPaint;
    private Paint securityLinePaint;
    private Paint lowLinePaint;
    private Paint middleLinePaint;
    private Paint highLinePaint;

    /**
     * Threshold Ys set by computeLineYs. Screen Y grows downward, so the security band lies
     * between securityLineY and bottomY, low between lowLineY and securityLineY, middle between
     * middleLineY and lowLineY, and high above middleLineY. They stay 0 until updateLayout runs.
     */
    private float securityLineY;
    private float lowLineY;
    private float middleLineY;
    private float highLineY;

    public float getSecurityLineY() {
        return securityLineY;
    }

    public float getLowLineY() {
        return lowLineY;
    }

    public float getMiddleLineY() {
        return middleLineY;
    }

    public float getHighLineY() {
        return highLineY;
    }

    /**
     * Colours and paints are set up only here; later setData calls reuse them with new data.
     */
    public RiskTrendChart(List<RiskPredictionBean> datas, int viewWidth, int viewHeight, float topY, float bottomY) {
        initColors();
        initPaints();
        setData(datas, viewWidth, viewHeight, topY, bottomY);
    }

    /**
     * Replaces the data, discards all paths from any earlier draw, then recomputes the change
     * types. Threshold Ys and gradients are left as they were, so updateLayout is needed again if
     * topY or bottomY changed.
     */
    public void setData(List<RiskPredictionBean> datas, int viewWidth, int viewHeight, float topY, float bottomY) {
        Logger.info(TAG, "datas.size:" + (this.riskList == null ? 0 : this.riskList.size()) + ", top:" + this.topY + ", bottom:" + this.bottomY);

        // 放在最前面，后面代码使用了
        this.riskList = datas;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.topY = topY;
        this.bottomY = bottomY;

        // Nulling the open paths stops a new draw from extending a path left open by the previous
        // data.
        securityFillPath = null;
        lowFillPath = null;
        middleFillPath = null;
        highFillPath = null;
        securityLinePath = null;
        lowLinePath = null;
        middleLinePath = null;
        highLinePath = null;

        securityFills.clear();
        lowFills.clear();
        middleFills.clear();
        highFills.clear();
        securityLines.clear();
        lowLines.clear();
        middleLines.clear();
        highLines.clear();

        // Cleared first because buildChangeTypes only appends.
        changeTypes.clear();

        buildChangeTypes();
    }

    /**
     * Reads each colour once from the app resources; top and bottom colours feed the fill
     * gradients, the others the strokes and the gray inactive style.
     */
    private void initColors() {
        securityTopColor = ResourceUtils.getResources().getColor(R.color.color_security_risk_top);
        securityBottomColor = ResourceUtils.getResources().getColor(R.color.color_security_risk_bottom);
        securityLineColor = ResourceUtils.getResources().getColor(R.color.color_security_risk_line);

        lowTopColor = ResourceUtils.getResources().getColor(R.color.color_low_risk_top);
        lowBottomColor = ResourceUtils.getResources().getColor(R.color.color_low_risk_bottom);
        greenColor = ResourceUtils.getResources().getColor(R.color.color_green);

        middleTopColor = ResourceUtils.getResources().getColor(R.color.color_middle_risk_top);
        middleBottomColor = ResourceUtils.getResources().getColor(R.color.color_middle_risk_bottom);
        middleLineColor = ResourceUtils.getResources().getColor(R.color.color_middle_risk);

        highTopColor = ResourceUtils.getResources().getColor(R.color.color_high_risk_top);
        highBottomColor = ResourceUtils.getResources().getColor(R.color.color_high_risk_bottom);
        redColor = ResourceUtils.getResources().getColor(R.color.colorRed);

        gray3Color = ResourceUtils.getResources().getColor(R.color.colorGray3);
        gray3TransparentColor = ResourceUtils.getResources().getColor(R.color.colorGray3_00);
        gray4Color = ResourceUtils.getResources().getColor(R.color.colorGray4);
    }

    /**
     * @param drawTopFlag 0: 全填
     *                    1：填充高风险
     *                    2：填充中风险
     *                    3：填充低风险
     * @param lineType    1：分为3条线，其他：分为4条线
     */
    public void updateLayout(int drawTopFlag, int lineType) {
        // Order matters: the gradients are anchored at the threshold Ys this call sets.
        computeLineYs(lineType);
        createGradients(drawTopFlag);
    }

    /**
     * Only style and a stroke width of DensityUtil.dpToPxPrecise(1) are set here; fill shaders and
     * line colours come later from createGradients.
     */
    private void initPaints() {
        float lineWidth = DensityUtil.dpToPxPrecise(1);

        securityFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        securityFillPaint.setStyle(Paint.Style.FILL);

        securityLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        securityLinePaint.setStyle(Paint.Style.STROKE);
        securityLinePaint.setStrokeWidth(lineWidth);

        lowFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lowFillPaint.setStyle(Paint.Style.FILL);

        lowLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lowLinePaint.setStyle(Paint.Style.STROKE);
        lowLinePaint.setStrokeWidth(lineWidth);

        middleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        middleFillPaint.setStyle(Paint.Style.FILL);

        middleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        middleLinePaint.setStyle(Paint.Style.STROKE);
        middleLinePaint.setStrokeWidth(lineWidth);

        highFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highFillPaint.setStyle(Paint.Style.FILL);

        highLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highLinePaint.setStyle(Paint.Style.STROKE);
        highLinePaint.setStrokeWidth(lineWidth);
    }

    /**
     * Splits the span between topY and bottomY into bands. Example with topY 0 and bottomY 400:
     * securityLineY is 400 - 400/4 = 300; with lineType 1, lowLineY is about 266.7 and middleLineY
     * about 133.3, otherwise 200 and 100; highLineY is 0.
     */
    private void computeLineYs(int lineType) {
        // 根据总高度以及上下的间隙，平均计算得到每条线的Y坐标
        securityLineY = bottomY - (bottomY - topY) / (4f);
        // 通过线的个数来选择计算方式
        if (1 == lineType) {
            lowLineY = bottomY - (bottomY - topY) / (3f);
        } else {
            lowLineY = bottomY - (bottomY - topY) * 2 / (4f);
        }
        // 通过线的个数来选择计算方式
        if (1 == lineType) {
            middleLineY = bottomY - (bottomY - topY) * 2 / (3f);
        } else {
            middleLineY = bottomY - (bottomY - topY) * 3 / (4f);
        }
        // highLineY equals topY, so the high gradient spans the whole plot height.
        highLineY = topY;
    }


    /**
     * Gives each level either its own gradient and line colour or the gray style. With drawTopFlag
     * 0 all four levels keep their colours; 1, 2 and 3 keep only high, middle or low. Security is
     * coloured only for 0, and any other flag grays out all four.
     */
    private void createGradients(int drawTopFlag) {
        Shader securityFillShader;
        if (drawTopFlag == 0) {
            // The coloured security gradient starts halfway between the security line and the
            // bottom: with 300 and 400 it runs from 350 to 400, and CLAMP keeps the top colour
            // above 350.
            securityFillShader = new LinearGradient(0, securityLineY + (bottomY - securityLineY) / 2f, 0, bottomY,
                    new int[]{securityTopColor, securityBottomColor},
                    null, Shader.TileMode.CLAMP);
            securityLinePaint.setColor(securityLineColor);
        } else {
            // Gray gradients fade from gray3Color at the level's threshold to its transparent
            // variant at bottomY.
            securityFillShader = new LinearGradient(0, securityLineY, 0, bottomY,
                    new int[]{gray3Color, gray3TransparentColor},
                    null, Shader.TileMode.CLAMP);
            securityLinePaint.setColor(gray4Color);
        }
        securityFillPaint.setShader(securityFillShader);

        Shader lowFillShader;
        // Low keeps its colours for flags 0 and 3; either way its gradient spans lowLineY to
        // bottomY.
        if (drawTopFlag == 0 || drawTopFlag == 3) {
            lowFillShader = new LinearGradient(0, lowLineY, 0, bottomY,
                    new int[]{lowTopColor, lowBottomColor},
                    null, Shader.TileMode.CLAMP);
            lowLinePaint.setColor(greenColor);
        } else {
            lowFillShader = new LinearGradient(0, lowLineY, 0, bottomY,
                    new int[]{gray3Color, gray3TransparentColor},
                    null, Shader.TileMode.CLAMP);
            lowLinePaint.setColor(gray4Color);
        }
        lowFillPaint.setShader(lowFillShader);

        Shader middleFillShader;
        if (drawTopFlag == 0 || drawTopFlag == 2) {
            middleFillShader = new LinearGradient(0, middleLineY, 0, bottomY,
                    new int[]{middleTopColor, middleBottomColor},
                    null, Shader.TileMode.CLAMP);
            middleLinePaint.setColor(middleLineColor);
        } else {
            middleFillShader = new LinearGradient(0, middleLineY, 0, bottomY,
                    new int[]{gray3Color, gray3TransparentColor},
                    null, Shader.TileMode.CLAMP);
            middleLinePaint.setColor(gray4Color);
        }
        middleFillPaint.setShader(middleFillShader);

        Shader highFillShader;
        // High keeps its colours for flags 0 and 1; its gradient covers topY to bottomY.
        if (drawTopFlag == 0 || drawTopFlag == 1) {
            highFillShader = new LinearGradient(0, highLineY, 0, bottomY,
                    new int[]{highTopColor, highBottomColor},
                    null, Shader.TileMode.CLAMP);
            highLinePaint.setColor(redColor);
        } else {
            highFillShader = new LinearGradient(0, highLineY, 0, bottomY,
                    new int[]{gray3Color, gray3TransparentColor},
                    null, Shader.TileMode.CLAMP);
            highLinePaint.setColor(gray4Color);
        }
        highFillPaint.setShader(highFillShader);
    }

    /**
     * Leaves changeTypes empty for null or empty data; drawTrend returns early in the same case,
     * so nothing is indexed.
     */
    private void buildChangeTypes() {
        if (riskList == null || riskList.size() == 0) {
            return;
        }

        // Each type depends on the neighbouring entries' timestamps and levels, as worked out by
        // getChangeType.
        for (int i = 0; i < riskList.size(); i++) {
            RiskChangeType changeType = getChangeType(i);
            changeTypes.add(changeType);
        }
    }

    /**
     * points must hold at least as many entries as riskList, in the same order, because the loop
     * reads points by riskList's indexes. adjustPointY and adjustPointX change the PointF objects
     * in place. The path lists are not cleared here, so a second call without setData adds new
     * paths to those already collected.
     */
    public void drawTrend(List<PointF> points, Canvas canvas) {
        if (riskList == null || riskList.size() == 0) {
            return;
        }
        // Serialises the whole point list to JSON for the debug log on each call.
        Logger.debug(TAG, "getTrendPaths " + GsonProvider.getGson().toJson(points));

        for (int i = 0; i < riskList.size(); i++) {
            // 分成两个阶段实现
            // 1. 计算交点坐标
            // 2. 推进每一条路径
            // 第一步计算交点坐标并不难，主要是难点发生在第二步

            // 判断点是否离临界线太近，并进行必要调整
            RiskChangeType riskChangeType = changeTypes.get(i);
            // Y is adjusted before X, so adjustPointX measures distances with this point's
            // adjusted Y.
            adjustPointY(riskChangeType, points, i);

            // p is the same PointF held in the list, so the X shift made just after still reaches
            // drawSegment.
            PointF p = points.get(i);

            // 判断当前点是否会离开后一个点太短，并进行必要调整
            adjustPointX(riskChangeType, points, i);

            // Uses p after both adjustments; transition builders also read points.get(i - 1),
            // which was already adjusted on the previous pass.
            drawSegment(points, i, riskChangeType, p);

            Logger.debug(TAG, "getTrendPaths " + GsonProvider.getGson().toJson(p));

            // 点状来说，允许绘制完毕。其他情形要全部关闭所有的路径,就是最后一个点
            if (i == points.size() - 1) {
                // Only the final point closes the last run, whose open fill is drawn back down to
                // bottomY. A single point is always classified as an outlier, and an outlier's
                // paths are already closed, so both cases are skipped.
                if (1 != points.size() // 不止一个数据时
                        && !isOutlier(riskChangeType)) { // 并且不是离群点
                    closeAllPaths(p);
                }
            }
        }

        // Painting happens once, after every segment is built, so paths closed late still draw
        // complete.
        drawPaths(canvas);
    }

    /**
     * Only a run start that is not the last point can be shifted. It scans the following points of
     * the same run, and if any lies farther than the offset from p nothing changes. Otherwise p.x
     * moves left by the offset minus the distance to the run's last point. Example: with an offset
     * of 6 px and that last point 2 px away, p.x decreases by 4.
     */
    private void adjustPointX(RiskChangeType riskChangeType, List<PointF> points, int index) {
        if (!isNew(riskChangeType)) {
            return;
        }
        // 如果是最后一个，那么不需要调整
        if ((points.size() - 1) <= index) {
            return;
        }

        // Threshold of 2 dp converted to pixels; both the scan and the shift use it.
        float offset = DensityUtil.dpToPxPrecise(2);

        PointF p = points.get(index);
        // 获取下一个点，如果不为新的点，那么已经处理完毕
        int lastIndex = index + 1;
        // When the loop ends without a break, lastIndex equals points.size(), and the clamp below
        // pulls it back to the last index.
        for (; lastIndex < points.size(); lastIndex++) {
            RiskChangeType nextChangeType = changeTypes.get(lastIndex);
            // A following run start or outlier ends this run, so lastIndex steps back to the point
            // before it.
            if (isNew(nextChangeType) || isOutlier(nextChangeType)) {
                Logger.debug(TAG, "isNew or isOutlier, i:" + lastIndex);
                // 使用前置点
                lastIndex--;
                break;
            }

            PointF nextP = points.get(lastIndex);
            if (distance(p, nextP) > offset) {
                // 两者距离超过2个dp，那么不需要调整
                return;
            }
        }

        // Keeps lastIndex a valid index after the loop ran off the end.
        if (lastIndex >= points.size() - 1) {
            lastIndex = points.size() - 1;
        }

        // 否则计算当前的数据得到p偏移多少
        float distance = distance(p, points.get(lastIndex));
        // This distance is measured to the run's last point only.
        if (distance > offset) {
            return;
        }

        // 将当前的点往左移动，即x坐标往左偏
        PointF np = points.get(index);
        // Mutates the caller's PointF; drawSegment then draws from the shifted X.
        np.x -= (offset - distance);

        Logger.debug(TAG, "lastIndex:" + lastIndex + ", index:" + index + ", x:" + points.get(index).x);
    }

    /**
     * Plain Euclidean distance in pixels; the abs calls do not change the result, since both
     * differences are squared.
     */
    private float distance(PointF p1, PointF p2) {
        float dx = Math.abs(p1.x - p2.x);
        float dy = Math.abs(p1.y - p2.y);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * shouldAdjustY decides which points are checked; clampPointY does the move.
     */
    private void adjustPointY(RiskChangeType riskChangeType, List<PointF> points, int i) {
        if (!shouldAdjustY(riskChangeType, points, i)) {
            return;
        }

        clampPointY(points, i);
    }

    /**
     * True for the four single-point types, which are drawn as narrow bars.
     */
    private boolean isOutlier(RiskChangeType riskChangeType) {
        switch (riskChangeType) {
            case OUTLIER_SECURITY:
            case OUTLIER_LOW:
            case OUTLIER_MIDDLE:
            case OUTLIER_HIGH:
                return true;
        }

        return false;
    }

    /**
     * True for the four types that begin a new connected run.
     */
    private boolean isNew(RiskChangeType riskChangeType) {
        switch (riskChangeType) {
            case NEW_SECURITY:
            case NEW_LOW:
            case NEW_MIDDLE:
            case NEW_HIGH:
                return true;
        }

        return false;
    }

    /**
     * Outliers and unchanged points keep their Y. Run starts, the final point and points just
     * before a run start are checked, because these are the points where a run begins or ends.
     */
    private boolean shouldAdjustY(RiskChangeType riskChangeType, List<PointF> points, int i) {
        if (isOutlier(riskChangeType)) {
            return false;
        }

        // 与前一个点一样的，不需要调整
        if (RiskChangeType.NO_CHANGE == riskChangeType) {
            return false;
        }

        // 新生成的或者最后一个点，可能会在临界线上。所以最后一个点都要调整
        if (isNew(riskChangeType)) {
            return true;
        }
        // 如果是最后一个点
        if (i == points.size() - 1) {
            // Reaching the next check means i is not the last point, so changeTypes.get(i + 1)
            // stays in range when points and riskList have equal size.
            return true;
        }

        // 否则如果下一个点为新的
        if (isNew(changeTypes.get(i + 1))) {
            return true;
        }

        return false;
    }

    /**
     * Moves a point lying within the offset of its own level's threshold to offset pixels below
     * that threshold, into its band. Example: securityLineY 300, offset 6, p.y 298 becomes 306.
     * High points are never moved, and each branch returns after the first match.
     */
    private void clampPointY(List<PointF> points, int i) {
        PointF p = points.get(i);

        float clampOffset = DensityUtil.dpToPxPrecise(2);

        // The level comes from the risk entry at the same index, not from the point's pixel Y.
        RiskHelper.RiskLevel type = RiskHelper.getRiskLevel(riskList.get(i));
        // 距离线太近的话，会看起来比较接近线上
        if (RiskHelper.RiskLevel.SECURITY_RISK == type
                && Math.abs(securityLineY - p.y) < clampOffset) {
            // 如果是安全风险并且 y 与 安全风险线太近的话，那么就从线上开始画
            p.y = securityLineY + clampOffset;

            Logger.info(TAG, "调整在临界线上的点，RiskType：" + type.toString() + ", index:" + i);
            return;
        }

        if (RiskHelper.RiskLevel.LOW_RISK == type
                && Math.abs(lowLineY - p.y) < clampOffset) {
            // 如果是低风险并且 y 与 低风险线太近的话，那么就从线上开始画
            p.y = lowLineY + clampOffset;

            Logger.info(TAG, "调整在临界线上的点，RiskType：" + type.toString() + ", index:" + i);
            return;
        }

        if (RiskHelper.RiskLevel.MIDDLE_RISK == type
                && Math.abs(middleLineY - p.y) < clampOffset) {
            // 如果是中风险并且 y 与 中风险线太近的话，那么就从线上开始画
            p.y = middleLineY + clampOffset;

            Logger.info(TAG, "调整在临界线上的点，RiskType：" + type.toString() + ", index:" + i);
            return;
        }

        // 高风险的话，已经处于顶部
    }

    /**
     * Paints every fill before any stroke, so outlines stay on top. Within each group the order is
     * high, middle, low, security, so a later level's fill covers an earlier one where they
     * overlap.
     */
    private void drawPaths(Canvas canvas) {
        if (highFills.size() > 0) {
            for (Path pp : highFills) {
                canvas.drawPath(pp, highFillPaint);
            }
        }

        if (middleFills.size() > 0) {
            for (Path pp : middleFills) {
                canvas.drawPath(pp, middleFillPaint);
            }
        }

        if (lowFills.size() > 0) {
            for (Path pp : lowFills) {
                canvas.drawPath(pp, lowFillPaint);
            }
        }

        if (securityFills.size() > 0) {
            for (Path pp : securityFills) {
                canvas.drawPath(pp, securityFillPaint);
            }
        }

        if (highLines.size() > 0) {
            for (Path pp : highLines) {
                canvas.drawPath(pp, highLinePaint);
            }
        }

        if (middleLines.size() > 0) {
            for (Path pp : middleLines) {
                canvas.drawPath(pp, middleLinePaint);
            }
        }

        if (lowLines.size() > 0) {
            for (Path pp : lowLines) {
                canvas.drawPath(pp, lowLinePaint);
            }
        }

        if (securityLines.size() > 0) {
            for (Path pp : securityLines) {
                canvas.drawPath(pp, securityLinePaint);
            }
        }
    }

    /**
     * Dispatches on the precomputed type. Transition cases read points.get(i - 1); that is always
     * in range because index 0 is classified only as a run start or an outlier, never as a
     * transition.
     */
    private void drawSegment(List<PointF> points, int i, RiskChangeType riskChangeType, PointF p) {
        switch (riskChangeType) {
            case NO_CHANGE:
                extendAllPaths(p);
                break;
            case OUTLIER_SECURITY:
                drawOutlierSecurity(points, p, i);
                break;
            case OUTLIER_LOW:
                drawOutlierLow(points, p, i);
                break;
            case OUTLIER_MIDDLE:
                drawOutlierMiddle(points, p, i);
                break;
            case OUTLIER_HIGH:
                drawOutlierHigh(points, p, i);
                break;
            case NEW_SECURITY:
                drawNewSecurity(points, p, i);
                break;
            case NEW_LOW:
                drawNewLow(points, p, i);
                break;
            case NEW_MIDDLE:
                drawNewMiddle(points, p, i);
                break;
            case NEW_HIGH:
                drawNewHigh(points, p, i);
                break;
            case SECURITY_TO_LOW:
                drawSecurityToLow(points.get(i - 1), p);
                break;
            case SECURITY_TO_MIDDLE:
                drawSecurityToMiddle(points.get(i - 1), p);
                break;
            case SECURITY_TO_HIGH:
                drawSecurityToHigh(points.get(i - 1), p);
                break;
            case LOW_TO_SECURITY:
                drawLowToSecurity(points.get(i - 1), p);
                break;
            case LOW_TO_MIDDLE:
                drawLowToMiddle(points.get(i - 1), p);
                break;
            case LOW_TO_HIGH:
                drawLowToHigh(points.get(i - 1), p);
                break;
            case MIDDLE_TO_SECURITY:
                drawMiddleToSecurity(points.get(i - 1), p);
                break;
            case MIDDLE_TO_LOW:
                drawMiddleToLow(points.get(i - 1), p);
                break;
            case MIDDLE_TO_HIGH:
                drawMiddleToHigh(points.get(i - 1), p);
                break;
            case HIGH_TO_SECURITY:
                drawHighToSecurity(points.get(i - 1), p);
                break;
            case HIGH_TO_LOW:
                drawHighToLow(points.get(i - 1), p);
                break;
            case HIGH_TO_MIDDLE:
                drawHighToMiddle(points.get(i - 1), p);
                break;
            // Every constant already has a case, so this branch only keeps the NO_CHANGE behaviour
            // for any value without one.
            default:
                extendAllPaths(p);
                break;
        }
    }

    /**
     * Falling from high to low crosses two thresholds. Each crossing X comes from linear
     * interpolation along the segment from prePoint to p. The high run is closed at the middle
     * crossing, the stretch through the middle band becomes a closed band, and a new low run opens
     * at the low crossing.
     */
    private void drawHighToLow(PointF prePoint, PointF p) {
        PointF pp = prePoint;
        float deltaX = p.x - pp.x;
        float deltaY = Math.abs(p.y - pp.y);

        float middleHeight = middleLineY;
        float lowHeight = lowLineY;

        // Interpolation example: prePoint (100, 80), p (140, 240), lowLineY 200 gives deltaX 40
        // and deltaY 160; |200 - 80| = 120, so lowX = 100 + 120 * 0.25 = 130.
        float lowX = pp.x + Math.abs(lowHeight - pp.y) * (deltaX / deltaY);
        float midX = pp.x + Math.abs(middleHeight - pp.y) * (deltaX / deltaY);

        closeHighPath(middleHeight, midX);

        // The band runs from midX to lowX, covering exactly the part of the segment inside the
        // middle band.
        addMiddleBand(midX, middleHeight, lowX, lowHeight);

        addLowSegment(p, lowHeight, lowX);
    }

    /**
     * Middle to security crosses the low and security thresholds: the middle run ends at lowX, a
     * closed low band fills the stretch to securityX, and a security run starts there.
     */
    private void drawMiddleToSecurity(PointF prePoint, PointF p) {
        PointF pp = prePoint;
        float deltaX = p.x - pp.x;
        float deltaY = Math.abs(p.y - pp.y);
        float securityX = pp.x + Math.abs(securityLineY - pp.y) * (deltaX / deltaY);
        float lowX = pp.x + Math.abs(lowLineY - pp.y) * (deltaX / deltaY);

        closeMiddlePath(lowLineY, lowX);

        addLowBand(lowX, lowLineY, securityX, securityLineY);

        addSecuritySegment(p, securityLineY, securityX);
    }

    /**
     * Single crossing: the low run ends where the segment meets securityLineY, and a security run
     * continues from there to p.
     */
    private void drawLowToSecurity(PointF prePoint, PointF p) {
        PointF pp = prePoint;
        float deltaX = p.x - pp.x;
        float deltaY = Math.abs(p.y - pp.y);
        // Example: prePoint (100, 280), p (120, 320), securityLineY 300: 20 * (20 / 40) = 10, so
        // securityX is 110.
        float securityX = pp.x + Math.abs(securityLineY - pp.y) * (deltaX / deltaY);

        closeLowPath(securityLineY, securityX);

        addSecuritySegment(p, securityLineY, securityX);
    }

    /**
     * Crosses three thresholds; two closed bands, middle then low, connect the closed high run to
     * the new security run.
     */
    private void drawHighToSecurity(PointF prePoint, PointF p) {
        PointF pp = prePoint;
        float deltaX = p.x - pp.x;
        float deltaY = Math.abs(p.y - pp.y);
        float lowHeight = lowLineY;
        float middleHeight = middleLineY;
        float securityHeight = securityLineY;

        float lowX = pp.x + Math.abs(lowHeight - pp.y) * (deltaX / deltaY);
        float midX = pp.x + Math.abs(middleHeight - pp.y) * (deltaX / deltaY);
        float securityX = pp.x + Math.abs(securityHeight - pp.y) * (deltaX / deltaY);

        closeHighPath(middleHeight, midX);

        addMiddleBand(midX, middleHeight, lowX, lowHeight);

        addLowBand(lowX, lowHeight, securityX, securityHeight);

        addSecuritySegment(p, securityHeight, securityX);
    }

    /**
     * Opens a security run at the crossing X passed as width: the fill starts at bottomY under the
     * crossing, rises to the threshold and reaches p. Both paths stay open in their fields for
     * later points.
     */
    private void addSecuritySegment(PointF p, float lineY, float width) {
        securityFillPath = new Path();
        securityFillPath.moveTo(width, bottomY);
        securityFillPath.lineTo(width, lineY);
        securityFillPath.lineTo(p.x, p.y);
        // Added while still open; later lineTo calls through the field change this same listed
        // path.
        securityFills.add(securityFillPath);


        securityLinePath = new Path();
        securityLinePath.moveTo(width, lineY);
        securityLinePath.lineTo(p.x, p.y);
        securityLines.add(securityLinePath);
    }

    /**
     * The middle run closes, and a low run opens where the segment meets lowLineY.
     */
    private void drawMiddleToLow(PointF prePoint, PointF p) {
        final PointF pp = prePoint;
        float deltaX = p.x - pp.x;
        float deltaY = Math.abs(p.y - pp.y);
        final float toLineY = lowLineY;

        float lineX = pp.x + Math.abs(toLineY - pp.y) * (deltaX / deltaY);

        closeMiddlePath(toLineY, lineX);

        addLowSegment(p, toLineY, lineX);
    }

    /**
     * Same construction as addSecuritySegment, for the low level.
     */
    private void addLowSegment(PointF p, float lineY, float width) {
        lowFillPath = new Path();
        lowFillPath.moveTo(width, bottomY);
        lowFillPath.lineTo(width, lineY);
        lowFillPath.lineTo(p.x, p.y);
        lowFills.add(lowFillPath);


        lowLinePath = new Path();
        lowLinePath.moveTo(width, lineY);
        lowLinePath.lineTo(p.x, p.y);
        lowLines.add(lowLinePath);
    }

    /**
     * The high run closes, and a middle run opens where the segment meets middleLineY.
     */
    private void drawHighToMiddle(PointF prePoint, PointF p) {
        PointF pp = prePoint;

        float deltaX = p.x - pp.x;
        float deltaY = Math.abs(p.y - pp.y);
        float toLineY = middleLineY;
        float lineX = pp.x + Math.abs(toLineY - pp.y) * (deltaX / deltaY);

        closeHighPath(toLineY, lineX);

        addMiddleSegment(p, toLineY, lineX);
    }

    /**
     * 封闭高级别的填充路径
     */
    private void closeHighPath(float lineY, float width) {
        // Extends an open fill to the crossing, drops it to bottomY and closes it into a polygon;
        // the stroke ends at the crossing. Nulling both fields keeps later extends and closes away
        // from them. If nothing was open, this level gets nothing here.
        if (highFillPath != null) {
            highFillPath.lineTo(width, lineY);

            highFillPath.lineTo(width, bottomY);
            highFillPath.close();
            highFillPath = null;
        }
        if (highLinePath != null) {
            highLinePath.lineTo(width, lineY);
            highLinePath = null;
        }
    }

    /**
     * Security to middle crosses the security and low thresholds. middleX is the X where the
     * segment meets lowLineY, and the new middle run starts on lowLineY.
     */
    private void drawSecurityToMiddle(PointF prePoint, PointF p) {
        final PointF pp = prePoint;
        float deltaX = p.x - pp.x;
        float deltaY = Math.abs(p.y - pp.y);
        float securityX = pp.x + Math.abs(securityLineY - pp.y) * (deltaX / deltaY);
        float middleX = pp.x + Math.abs(lowLineY - pp.y) * (deltaX / deltaY);

        closeSecurityPath(securityLineY, securityX);

        addLowBand(securityX, securityLineY, middleX, lowLineY);

        addMiddleSegment(p, lowLineY, middleX);
    }

    /**
     * Climbs from security to high through three thresholds: the security run closes, closed low
     * and middle bands fill the two inner stretches, and a high run starts at the middle crossing.
     */
    private void drawSecurityToHigh(PointF prePoint, PointF p) {
        final PointF pp = prePoint;
        float deltaX = p.x - pp.x;
        float deltaY = Math.abs(p.y - pp.y);
        float securityX = pp.x + Math.abs(securityLineY - pp.y) * (deltaX / deltaY);
        float lowX = pp.x + Math.abs(lowLineY - pp.y) * (deltaX / deltaY);
        float middleX = pp.x + Math.abs(middleLineY - pp.y) * (deltaX / deltaY);

        closeSecurityPath(securityLineY, securityX);

        addLowBand(securityX, securityLineY, lowX, lowLineY);

        addMiddleBand(lowX, lowLineY, middleX, middleLineY);

        addHighSegment(p, middleLineY, middleX);
    }

    /**
     * Low to high crosses the low and middle thresholds: one closed middle band lies between them,
     * then a high run starts from the middle crossing.
     */
    private void drawLowToHigh(PointF prePoint, PointF p) {
        final PointF pp = prePoint;

        float deltaX = p.x - pp.x;
        float deltaY = Math.abs(p.y - pp.y);
        float lowHeight = lowLineY;
        float middleHeight = middleLineY;
        float lowX = pp.x + Math.abs(lowHeight - pp.y) * (deltaX / deltaY);
        float midX = pp.x + Math.abs(middleHeight - pp.y) * (deltaX / deltaY);

        closeLowPath(lowHeight, lowX);

        addMiddleBand(lowX, lowHeight, midX, middleHeight);

        addHighSegment(p, middleHeight, midX);
    }

    /**
     * Builds a finished piece of the middle band for a segment that passes straight through it.
     * The fill is a quadrilateral from bottomY up to the two crossing points and back down, and
     * the stroke joins the two points. Both fields end null, so this piece is never extended.
     */
    private void addMiddleBand(float startX, float startY, float endX, float endY) {
        middleFillPath = new Path();
        middleFillPath.moveTo(startX, bottomY);
        middleFillPath.lineTo(startX, startY);
        middleFillPath.lineTo(endX, endY);

        middleFillPath.lineTo(endX, bottomY);
        middleFillPath.lineTo(startX, bottomY);
        middleFillPath.close();
        middleFills.add(middleFillPath);
        middleFillPath = null;

        middleLinePath = new Path();
        middleLinePath.moveTo(startX, startY);
        middleLinePath.lineTo(endX, endY);
        middleLines.add(middleLinePath);
        middleLinePath = null;
    }

    /**
     * The middle run closes, and a high run starts where the segment meets middleLineY.
     */
    private void drawMiddleToHigh(PointF prePoint, PointF p) {
        PointF pp = prePoint;
        float deltaX = p.x - pp.x;
        float deltaY = Math.abs(p.y - pp.y);
        float toLineY = middleLineY;
        float lineX = pp.x + Math.abs(toLineY - pp.y) * (deltaX / deltaY);

        closeMiddlePath(toLineY, lineX);

        addHighSegment(p, toLineY, lineX);
    }

    /**
     * Same construction as addSecuritySegment, for the high level.
     */
    private void addHighSegment(PointF p, float lineY, float width) {
        highFillPath = new Path();
        highFillPath.moveTo(width, bottomY);
        highFillPath.lineTo(width, lineY);
        highFillPath.lineTo(p.x, p.y);
        highFills.add(highFillPath);

        highLinePath = new Path();
        highLinePath.moveTo(width, lineY);
        highLinePath.lineTo(p.x, p.y);
        highLines.add(highLinePath);
    }

    /**
     * 封闭中级别的填充路径
     */
    private void closeMiddlePath(float lineY, float width) {
        // Same closing rules as closeHighPath, for the middle level.
        if (middleFillPath != null) {
            middleFillPath.lineTo(width, lineY);

            middleFillPath.lineTo(width, bottomY);
            middleFillPath.close();
            middleFillPath = null;
        }
        if (middleLinePath != null) {
            middleLinePath.lineTo(width, lineY);
            middleLinePath = null;
        }
    }

    /**
     * The security run closes, and a low run opens where the segment meets securityLineY.
     */
    private void drawSecurityToLow(PointF prePoint, PointF p) {
        final PointF pp = prePoint;
        float deltaX = p.x - pp.x;
        float deltaY = Math.abs(p.y - pp.y);

        float fromLineY = securityLineY;
        float lineX = pp.x + Math.abs(fromLineY - pp.y) * (deltaX / deltaY);
        closeSecurityPath(fromLineY, lineX);

        addLowSegment(p, fromLineY, lineX);
    }

    /**
     * 封闭安全风险的填充路径
     */
    private void closeSecurityPath(float lineY, float width) {
        // Same closing rules as closeHighPath, for the security level.
        if (securityFillPath != null) {
            securityFillPath.lineTo(width, lineY);

            securityFillPath.lineTo(width, bottomY);
            securityFillPath.close();
            securityFillPath = null;
        }
        if (securityLinePath != null) {
            securityLinePath.lineTo(width, lineY);
            securityLinePath = null;
        }
    }

    /**
     * The low run closes at lowLineY, and a middle run continues from there.
     */
    private void drawLowToMiddle(PointF prePoint, PointF p) {
        PointF pp = prePoint;
        float deltaX = p.x - pp.x;
        float deltaY = Math.abs(p.y - pp.y);
        float toLineY = lowLineY;
        float lineX = pp.x + Math.abs(toLineY - pp.y) * (deltaX / deltaY);

        closeLowPath(toLineY, lineX);

        addMiddleSegment(p, toLineY, lineX);
    }

    /**
     * Same construction as addSecuritySegment, for the middle level.
     */
    private void addMiddleSegment(PointF p, float lineY, float width) {
        middleFillPath = new Path();
        middleFillPath.moveTo(width, bottomY);
        middleFillPath.lineTo(width, lineY);
        middleFillPath.lineTo(p.x, p.y);
        middleFills.add(middleFillPath);

        middleLinePath = new Path();
        middleLinePath.moveTo(width, lineY);
        middleLinePath.lineTo(p.x, p.y);
        middleLines.add(middleLinePath);
    }

    /**
     * Same closed-band construction as addMiddleBand, for the low level.
     */
    private void addLowBand(float startX, float startY, float endX, float endY) {
        lowFillPath = new Path();
        lowFillPath.moveTo(startX, bottomY);
        lowFillPath.lineTo(startX, startY);
        lowFillPath.lineTo(endX, endY);

        lowFillPath.lineTo(endX, bottomY);
        lowFillPath.lineTo(startX, bottomY);
        lowFillPath.close();
        lowFills.add(lowFillPath);
        lowFillPath = null;

        lowLinePath = new Path();
        lowLinePath.moveTo(startX, startY);
        lowLinePath.lineTo(endX, endY);
        lowLines.add(lowLinePath);
        lowLinePath = null;
    }

    /**
     * 封闭低级别的填充路径
     */
    private void closeLowPath(float lineY, float width) {
        // Same closing rules as closeHighPath, for the low level.
        if (lowFillPath != null) {
            lowFillPath.lineTo(width, lineY);

            lowFillPath.lineTo(width, bottomY);
            lowFillPath.close();
            lowFillPath = null;
        }
        if (lowLinePath != null) {
            lowLinePath.lineTo(width, lineY);
            lowLinePath = null;
        }
    }

    /**
     * Any run still open is first closed at the previous point. The outlier becomes a bar 1 dp
     * either side of p.x, from bottomY up to p.y, with a short stroke across its top; both paths
     * are finished here, and the fields end null.
     */
    private void drawOutlierHigh(List<PointF> points, PointF p, int i) {
        if (i > 0) {
            closeAllPaths(points.get(i - 1));
        }
        highFillPath = new Path();
        highFillPath.moveTo(p.x - DensityUtil.dpToPxPrecise(1), bottomY);
        highFillPath.lineTo(p.x - DensityUtil.dpToPxPrecise(1), p.y);
        highFillPath.lineTo(p.x + DensityUtil.dpToPxPrecise(1), p.y);
        highFillPath.lineTo(p.x + DensityUtil.dpToPxPrecise(1), bottomY);
        highFillPath.lineTo(p.x - DensityUtil.dpToPxPrecise(1), bottomY);
        highFillPath.close();
        highFills.add(highFillPath);
        highFillPath = null;

        highLinePath = new Path();
        highLinePath.moveTo(p.x - DensityUtil.dpToPxPrecise(1), p.y);
        highLinePath.lineTo(p.x + DensityUtil.dpToPxPrecise(1), p.y);
        highLines.add(highLinePath);
        highLinePath = null;
    }

    /**
     * Same bar shape as drawOutlierHigh, using the middle paths.
     */
    private void drawOutlierMiddle(List<PointF> points, PointF p, int i) {
        if (i > 0) {
            closeAllPaths(points.get(i - 1));
        }
        middleFillPath = new Path();
        middleFillPath.moveTo(p.x - DensityUtil.dpToPxPrecise(1), bottomY);
        middleFillPath.lineTo(p.x - DensityUtil.dpToPxPrecise(1), p.y);
        middleFillPath.lineTo(p.x + DensityUtil.dpToPxPrecise(1), p.y);
        middleFillPath.lineTo(p.x + DensityUtil.dpToPxPrecise(1), bottomY);
        middleFillPath.lineTo(p.x - DensityUtil.dpToPxPrecise(1), bottomY);
        middleFillPath.close();
        middleFills.add(middleFillPath);
        middleFillPath = null;

        middleLinePath = new Path();
        middleLinePath.moveTo(p.x - DensityUtil.dpToPxPrecise(1), p.y);
        middleLinePath.lineTo(p.x + DensityUtil.dpToPxPrecise(1), p.y);
        middleLines.add(middleLinePath);
        middleLinePath = null;
    }

    /**
     * Same bar shape as drawOutlierHigh, using the security paths.
     */
    private void drawOutlierSecurity(List<PointF> points, PointF p, int i) {
        if (i > 0) {
            closeAllPaths(points.get(i - 1));
        }
        securityFillPath = new Path();
        securityFillPath.moveTo(p.x - DensityUtil.dpToPxPrecise(1), bottomY);
        securityFillPath.lineTo(p.x - DensityUtil.dpToPxPrecise(1), p.y);
        securityFillPath.lineTo(p.x + DensityUtil.dpToPxPrecise(1), p.y);
        securityFillPath.lineTo(p.x + DensityUtil.dpToPxPrecise(1), bottomY);
        securityFillPath.lineTo(p.x - DensityUtil.dpToPxPrecise(1), bottomY);
        securityFillPath.close();
        securityFills.add(securityFillPath);
        securityFillPath = null;

        securityLinePath = new Path();
        securityLinePath.moveTo(p.x - DensityUtil.dpToPxPrecise(1), p.y);
        securityLinePath.lineTo(p.x + DensityUtil.dpToPxPrecise(1), p.y);
        securityLines.add(securityLinePath);
        securityLinePath = null;
    }

    /**
     * Same bar shape as drawOutlierHigh, using the low paths.
     */
    private void drawOutlierLow(List<PointF> points, PointF p, int i) {
        if (i > 0) {
            closeAllPaths(points.get(i - 1));
        }
        lowFillPath = new Path();
        lowFillPath.moveTo(p.x - DensityUtil.dpToPxPrecise(1), bottomY);
        lowFillPath.lineTo(p.x - DensityUtil.dpToPxPrecise(1), p.y);
        lowFillPath.lineTo(p.x + DensityUtil.dpToPxPrecise(1), p.y);
        lowFillPath.lineTo(p.x + DensityUtil.dpToPxPrecise(1), bottomY);
        lowFillPath.lineTo(p.x - DensityUtil.dpToPxPrecise(1), bottomY);
        lowFillPath.close();
        lowFills.add(lowFillPath);
        lowFillPath = null;

        lowLinePath = new Path();
        lowLinePath.moveTo(p.x - DensityUtil.dpToPxPrecise(1), p.y);
        lowLinePath.lineTo(p.x + DensityUtil.dpToPxPrecise(1), p.y);
        lowLines.add(lowLinePath);
        lowLinePath = null;
    }

    /**
     * Closes any run open at the previous point, then starts a high run: the fill rises from
     * bottomY to p, and the stroke starts at p. Both stay open, so later points extend them until
     * a crossing, a gap or the last point closes them.
     */
    private void drawNewHigh(List<PointF> points, PointF p, int i) {
        if (i > 0) {
            closeAllPaths(points.get(i - 1));
        }
        highFillPath = new Path();
        highFillPath.moveTo(p.x, bottomY);
        highFillPath.lineTo(p.x, p.y);
        highFills.add(highFillPath);

        highLinePath = new Path();
        highLinePath.moveTo(p.x, p.y);
        highLines.add(highLinePath);
    }

    /**
     * Same run start as drawNewHigh, using the middle paths.
     */
    private void drawNewMiddle(List<PointF> points, PointF p, int i) {
        if (i > 0) {
            closeAllPaths(points.get(i - 1));
        }
        middleFillPath = new Path();
        middleFillPath.moveTo(p.x, bottomY);
        middleFillPath.lineTo(p.x, p.y);
        middleFills.add(middleFillPath);

        middleLinePath = new Path();
        middleLinePath.moveTo(p.x, p.y);
        middleLines.add(middleLinePath);
    }

    /**
     * Same run start as drawNewHigh, using the security paths.
     */
    private void drawNewSecurity(List<PointF> points, PointF p, int i) {
        if (i > 0) {
            closeAllPaths(points.get(i - 1));
        }
        securityFillPath = new Path();
        securityFillPath.moveTo(p.x, bottomY);
        securityFillPath.lineTo(p.x, p.y);
        securityFills.add(securityFillPath);

        securityLinePath = new Path();
        securityLinePath.moveTo(p.x, p.y);
        securityLines.add(securityLinePath);
    }

    /**
     * Same run start as drawNewHigh, using the low paths.
     */
    private void drawNewLow(List<PointF> points, PointF p, int i) {
        if (i > 0) {
            closeAllPaths(points.get(i - 1));
        }
        lowFillPath = new Path();
        lowFillPath.moveTo(p.x, bottomY);
        lowFillPath.lineTo(p.x, p.y);
        lowFills.add(lowFillPath);

        lowLinePath = new Path();
        lowLinePath.moveTo(p.x, p.y);
        lowLines.add(lowLinePath);
    }

    /**
     * Ends every open path at p: fills go to p, down to bottomY and close, while strokes stop at
     * p. Every field is null afterwards.
     */
    private void closeAllPaths(PointF p) {
        if (securityFillPath != null) {
            securityFillPath.lineTo(p.x, p.y);

            securityFillPath.lineTo(p.x, bottomY);
            securityFillPath.close();
            securityFillPath = null;
        }
        if (lowFillPath != null) {
            lowFillPath.lineTo(p.x, p.y);

            lowFillPath.lineTo(p.x, bottomY);
            lowFillPath.close();
            lowFillPath = null;
        }
        if (middleFillPath != null) {
            middleFillPath.lineTo(p.x, p.y);

            middleFillPath.lineTo(p.x, bottomY);
            middleFillPath.close();
            middleFillPath = null;
        }
        if (highFillPath != null) {
            highFillPath.lineTo(p.x, p.y);

            highFillPath.lineTo(p.x, bottomY);
            highFillPath.close();
            highFillPath = null;
        }

        if (securityLinePath != null) {
            securityLinePath.lineTo(p.x, p.y);

            securityLinePath = null;
        }
        if (lowLinePath != null) {
            lowLinePath.lineTo(p.x, p.y);
            lowLinePath = null;
        }
        if (middleLinePath != null) {
            middleLinePath.lineTo(p.x, p.y);
            middleLinePath = null;
        }
        if (highLinePath != null) {
            highLinePath.lineTo(p.x, p.y);
            highLinePath = null;
        }
    }

    /**
     * For an unchanged step, appends p to every open fill and stroke without closing anything.
     */
    private void extendAllPaths(PointF p) {
        if (securityFillPath != null) {
            securityFillPath.lineTo(p.x, p.y);
        }
        if (lowFillPath != null) {
            lowFillPath.lineTo(p.x, p.y);
        }
        if (middleFillPath != null) {
            middleFillPath.lineTo(p.x, p.y);
        }
        if (highFillPath != null) {
            highFillPath.lineTo(p.x, p.y);
        }

        if (securityLinePath != null) {
            securityLinePath.lineTo(p.x, p.y);
        }
        if (lowLinePath != null) {
            lowLinePath.lineTo(p.x, p.y);
        }
        if (middleLinePath != null) {
            middleLinePath.lineTo(p.x, p.y);
        }
        if (highLinePath != null) {
            highLinePath.lineTo(p.x, p.y);
        }
    }

    /**
     * Classifies entry i from its level, the previous entry's level and the time gaps around it. A
     * gap of at least 120 * 60 * 1000 = 7,200,000 from the previous entry breaks the line, and
     * classifyPoint chooses between run start and outlier. Otherwise equal levels give NO_CHANGE,
     * and differing levels give the matching transition.
     */
    private RiskChangeType getChangeType(int i) {
        // 第一个点单独判断
        if (i == 0) {
            return classifyFirstPoint();
        }

        RiskPredictionBean currentRisk = riskList.get(i);
        RiskPredictionBean preRisk = riskList.get(i - 1);

        // 判断两点之间的间隔是否大于一段时间，否则不相连
        if (currentRisk.getTimestamp() - preRisk.getTimestamp() >= 120 * 60 * 1000) {
            return classifyPoint(i, currentRisk);
        }

        // 如果没有变化，则直接绘制到底
        RiskHelper.RiskLevel preRiskType = RiskHelper.getRiskLevel(preRisk);
        RiskHelper.RiskLevel currentRiskType = RiskHelper.getRiskLevel(currentRisk);
        // Within the time limit, a point that stays at the same level simply extends the current
        // run.
        if (preRiskType == currentRiskType) {
            return RiskChangeType.NO_CHANGE;
        }

        // 安全风险
        if (preRiskType == RiskHelper.RiskLevel.SECURITY_RISK
                && currentRiskType == RiskHelper.RiskLevel.LOW_RISK) {
            return RiskChangeType.SECURITY_TO_LOW;
        }
        if (preRiskType == RiskHelper.RiskLevel.SECURITY_RISK
                && currentRiskType == RiskHelper.RiskLevel.MIDDLE_RISK) {
            return RiskChangeType.SECURITY_TO_MIDDLE;
        }
        if (preRiskType == RiskHelper.RiskLevel.SECURITY_RISK
                && currentRiskType == RiskHelper.RiskLevel.HIGH_RISK) {
            return RiskChangeType.SECURITY_TO_HIGH;
        }

        // 低风险
        if (preRiskType == RiskHelper.RiskLevel.LOW_RISK
                && currentRiskType == RiskHelper.RiskLevel.SECURITY_RISK) {
            return RiskChangeType.LOW_TO_SECURITY;
        }
        if (preRiskType == RiskHelper.RiskLevel.LOW_RISK
                && currentRiskType == RiskHelper.RiskLevel.MIDDLE_RISK) {
            return RiskChangeType.LOW_TO_MIDDLE;
        }
        if (preRiskType == RiskHelper.RiskLevel.LOW_RISK
                && currentRiskType == RiskHelper.RiskLevel.HIGH_RISK) {
            return RiskChangeType.LOW_TO_HIGH;
        }

        // 中级风险
        if (preRiskType == RiskHelper.RiskLevel.MIDDLE_RISK
                && currentRiskType == RiskHelper.RiskLevel.HIGH_RISK) {
            return RiskChangeType.MIDDLE_TO_HIGH;
        }
        if (preRiskType == RiskHelper.RiskLevel.MIDDLE_RISK
                && currentRiskType == RiskHelper.RiskLevel.LOW_RISK) {
            return RiskChangeType.MIDDLE_TO_LOW;
        }
        if (preRiskType == RiskHelper.RiskLevel.MIDDLE_RISK
                && currentRiskType == RiskHelper.RiskLevel.SECURITY_RISK) {
            return RiskChangeType.MIDDLE_TO_SECURITY;
        }

        // 高风险
        if (preRiskType == RiskHelper.RiskLevel.HIGH_RISK
                && currentRiskType == RiskHelper.RiskLevel.MIDDLE_RISK) {
            return RiskChangeType.HIGH_TO_MIDDLE;
        }
        if (preRiskType == RiskHelper.RiskLevel.HIGH_RISK
                && currentRiskType == RiskHelper.RiskLevel.LOW_RISK) {
            return RiskChangeType.HIGH_TO_LOW;
        }
        if (preRiskType == RiskHelper.RiskLevel.HIGH_RISK
                && currentRiskType == RiskHelper.RiskLevel.SECURITY_RISK) {
            return RiskChangeType.HIGH_TO_SECURITY;
        }

        // Reached only when the levels differ yet match none of the twelve pairs above; such a
        // point is then extended like an unchanged one.
        return RiskChangeType.NO_CHANGE;
    }


    /**
     * Used after a gap before entry i. If the gap to the next entry also reaches the threshold,
     * the entry joins neither side and becomes an outlier; otherwise it starts a new run. The last
     * entry has no successor and always becomes an outlier here. Example with timestamps at 0 h, 3
     * h and 3.5 h: entry 1 follows a 3 h gap and precedes a 0.5 h gap, so it starts a run.
     */
    private RiskChangeType classifyPoint(int i, RiskPredictionBean currentRisk) {
        // 中间的点如果下个点和自身的间隔大于一段时间，那么是离群点，否则是新的起点
        if (i < riskList.size() - 1) {
            RiskPredictionBean nextRisk = riskList.get(i + 1);

            if (nextRisk.getTimestamp() - currentRisk.getTimestamp() >= 120 * 60 * 1000) {
                return outlierTypeOf(currentRisk);
            }

            return newTypeOf(currentRisk);
        }

        // 最后一个点作为离群点
        return outlierTypeOf(currentRisk);
    }

    /**
     * Entry 0 has no predecessor, so only the gap to entry 1 matters. In the 0 h, 3 h, 3.5 h
     * example that gap is 3 h, so entry 0 is an outlier.
     */
    private RiskChangeType classifyFirstPoint() {
        // 如果第一个点与下一个点的时间间隔不小于2小时，那么这个点作为离群点，否则作为新的起点
        RiskPredictionBean currentRisk = riskList.get(0);
        // 1. 只有一个点的时候，那么这个点永远存在。不需要考虑
        if (1 == riskList.size()) {
            return outlierTypeOf(currentRisk);
        }

        RiskPredictionBean nextRisk = riskList.get(1);
        // 2. 当下一个点与第一个点不在2小时之内，作为离群点
        if (nextRisk.getTimestamp() - currentRisk.getTimestamp() >= 120 * 60 * 1000) {
            return outlierTypeOf(currentRisk);
        }

        return newTypeOf(currentRisk);
    }

    /**
     * Any level other than security, low or middle maps to OUTLIER_HIGH.
     */
    private RiskChangeType outlierTypeOf(RiskPredictionBean currentRisk) {
        RiskHelper.RiskLevel currentType = RiskHelper.getRiskLevel(currentRisk);

        if (RiskHelper.RiskLevel.SECURITY_RISK == currentType) {
            return RiskChangeType.OUTLIER_SECURITY;
        }

        if (RiskHelper.RiskLevel.LOW_RISK == currentType) {
            return RiskChangeType.OUTLIER_LOW;
        }

        if (RiskHelper.RiskLevel.MIDDLE_RISK == currentType) {
            return RiskChangeType.OUTLIER_MIDDLE;
        }

        return RiskChangeType.OUTLIER_HIGH;
    }

    /**
     * Same mapping, to the run-start types; the fallback is NEW_HIGH.
     */
    private RiskChangeType newTypeOf(RiskPredictionBean currentRisk) {
        RiskHelper.RiskLevel currentType = RiskHelper.getRiskLevel(currentRisk);

        if (RiskHelper.RiskLevel.SECURITY_RISK == currentType) {
            return RiskChangeType.NEW_SECURITY;
        }

        if (RiskHelper.RiskLevel.LOW_RISK == currentType) {
            return RiskChangeType.NEW_LOW;
        }

        if (RiskHelper.RiskLevel.MIDDLE_RISK == currentType) {
            return RiskChangeType.NEW_MIDDLE;
        }

        return RiskChangeType.NEW_HIGH;
    }

    /**
     * Per-point drawing instruction chosen once in setData and consumed by drawSegment. NO_CHANGE
     * extends open runs, the OUTLIER and NEW types isolate a point or begin a run, and the X_TO_Y
     * types mark a threshold crossing between the previous point and this one.
     */
    private enum RiskChangeType {
        NO_CHANGE,

        // 离群点，与前后的点都不相连，只能做为一个点处理
        OUTLIER_SECURITY,
        OUTLIER_LOW,
        OUTLIER_MIDDLE,
        OUTLIER_HIGH,

        // 新的起点，与前一个点断开，与后一个点相连
        NEW_SECURITY,
        NEW_LOW,
        NEW_MIDDLE,
        NEW_HIGH,

        // 从安全风险到其他风险的变化
        SECURITY_TO_LOW,
        SECURITY_TO_MIDDLE,
        SECURITY_TO_HIGH,

        // 低风险到其他风险的变化
        LOW_TO_MIDDLE,
        LOW_TO_HIGH,

        // 中风险到高风险的变化
        MIDDLE_TO_HIGH,

        // 从高风险到较低风险的变化
        HIGH_TO_MIDDLE,
        HIGH_TO_LOW,
        // 从高风险变为安全风险
        HIGH_TO_SECURITY,

        // 从中风险变为低风险
        MIDDLE_TO_LOW,
        // 从中风险变为安全风险
        MIDDLE_TO_SECURITY,

        // 从低风险变为安全风险
        LOW_TO_SECURITY
    }
}
