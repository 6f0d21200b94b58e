/*
 * Maps detected face data from the raw frame into display orientation. Each FaceInfo is cloned.
 * Its landmark points and its rectangle are rotated by the given degrees within a frameWidth by
 * frameHeight frame and can then be mirrored horizontally. Its three rotation angles are remapped
 * to match. PointUtils does the point math; this class chooses the width to mirror against,
 * rebuilds an ordered rectangle and adjusts the angles. Results are collected in a new list in
 * input order.
 */
package com.teldatec.sdk.actionlive.utils;

import android.graphics.Point;
import android.graphics.RectF;

import com.beltelor.multifacetrackerlib.bean.FaceInfo;
import com.beltelor.multifacetrackerlib.utils.PointUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 坐标转换工具类
 */

public class ActionLivePointsUtil {

    /**
     * 根据入参 面对信息集合 和 方向及宽高数据，转换返回所有的面对框、关键点、角度等信息
     *
     * @param degrees      正数-逆时针旋转角度
     * @param frameWidth   角度旋转前的宽度
     * @param frameHeight  角度旋转前的高度
     * @param flipX        是否水平左右翻转
     * @param faceInforArr 面对信息集合
     * @return 处理后的面对信息集合
     */
    public static List<FaceInfo> convertFaceInfo(int degrees, List<FaceInfo> faceInforArr, int frameWidth, int frameHeight, boolean flipX) {
        List<FaceInfo> resList = new ArrayList<>();
        // A null list gives an empty result, not null.
        if (faceInforArr == null) {
            return resList;
        }

        // 图像宽高是否交换
        boolean swap = degrees == 90 || degrees == 270;
        FaceInfo faceInfo = null;
        FaceInfo item = null;
        float[] points = null;
        float[] newPoints;
        RectF rect = null;
        float[] angles = null;
        Point point;

        for (int i = 0; i < faceInforArr.size(); i++) {
            item = faceInforArr.get(i);
            // Results are written into the clone, while the source points and rectangle are read
            // from item.
            faceInfo = item.clone();
            points = item.getPoints();
            if (points != null) {
                newPoints = PointUtils.getRoatePoints(points, degrees, frameWidth, frameHeight);
                //是否水平翻转
                if (flipX) {
                    // Mirroring happens after rotation, so it uses the rotated width. For a
                    // 640x480 frame rotated 90 degrees, the mirror width is 480.
                    int imageLen = swap ? frameHeight : frameWidth;
                    newPoints = PointUtils.getFlipXPoints(newPoints, imageLen);
                }
                faceInfo.setPoints(newPoints);
            }
            if (item.getRect() == null) {
                // Without a detector rectangle, one is derived from the already transformed points
                // using the item's scale.
                RectF newRect = PointUtils.points2rect(faceInfo.getPoints(), item.getScale());
                faceInfo.setRect(newRect);
            } else {
                rect = item.getRect();
                // The rectangle is treated as two corner points, (left, top) and (right, bottom),
                // so it goes through the same rotation and flip as the landmarks.
                newPoints = new float[4];
                newPoints[0] = rect.left;
                newPoints[1] = rect.top;
                newPoints[2] = rect.right;
                newPoints[3] = rect.bottom;
                newPoints = PointUtils.getRoatePoints(newPoints, degrees, frameWidth, frameHeight);
                //是否水平翻转
                if (flipX) {
                    int imageLen = swap ? frameHeight : frameWidth;
                    newPoints = PointUtils.getFlipXPoints(newPoints, imageLen);
                }

                // Rotation or mirroring can change which corner is leftmost or topmost, so min and
                // max rebuild a rectangle with left <= right and top <= bottom. For example,
                // corners (540, 50) and (440, 150) give left 440, top 50, right 540, bottom 150.
                RectF newRectF = new RectF(Math.min(newPoints[0], newPoints[2]),
                        Math.min(newPoints[1], newPoints[3]),
                        Math.max(newPoints[0], newPoints[2]),
                        Math.max(newPoints[1], newPoints[3]));
                faceInfo.setRect(newRectF);
            }

            angles = faceInfo.getRotationAngles();
            //重点要计算好角度map
            if (angles != null) {
                // 交换图像
                if (swap) {
                    // At 90 or 270 degrees the first two angles trade places to follow the swapped
                    // axes.
                    float tIndex = angles[0];
                    angles[0] = angles[1];
                    angles[1] = tIndex;
                }
                // 翻转
                point = new Point(1, 1);
                // The sign changes per rotation: 90 negates the second angle, 180 negates both,
                // and 270 negates the first. 0 or any other value leaves the signs unchanged.
                switch (degrees) {
                    case 90:
                        point.y = -1;
                        break;
                    case 180:
                        point.x = -1;
                        point.y = -1;
                        break;
                    case 270:
                        point.x = -1;
                        break;
                }
                angles[0] = angles[0] * point.x;
                angles[1] = angles[1] * point.y;
                // The third angle is in radians, and the frame rotation is subtracted from it. For
                // example, 0.2 at 270 degrees becomes 0.2 - 4.712 = -4.512, which the loops below
                // wrap to 1.771.
                angles[2] = angles[2] - (float) Math.toRadians(degrees);

                // 角度范围要在-PI - PI内
                while (Double.compare((double) angles[2], -Math.PI) < 0) {
                    angles[2] = (float) (angles[2] + 2 * Math.PI);
                }
                while (Double.compare((double) angles[2], Math.PI) > 0) {
                    angles[2] = (float) (angles[2] - 2 * Math.PI);
                }
            }
            resList.add(faceInfo);
        }

        return resList;
    }
}
