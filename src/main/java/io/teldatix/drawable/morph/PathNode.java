/*
 * Holds one path command (move, line, cubic curve or close, absolute or relative) as mutable
 * coordinates. It also parses a compact SVG-style path string into a list of such nodes, blends
 * two matching nodes for morphing, and replays a node onto an android Path. The parser builds
 * nodes through the static factories. interpolate writes a blend of two compatible nodes into a
 * reused output node, and addToPath then emits that node's segment. Each node carries its own
 * easing curve, and interpolate takes it from the second node.
 */
package io.teldatix.drawable.morph;

import android.animation.TimeInterpolator;
import android.graphics.Path;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 表示Path中的一个节点。
 */
public class PathNode {
    // 0 = MOVE, 1 = LINE, 2 = CUBIC, 3 = CLOSE
    public int command;
    /**
     * Move, line and cubic use the end point. Only cubic reads the two control points, which stay
     * 0 for the other commands, and close uses none of these fields.
     */
    public float endX;
    public float endY;
    public float control1X;
    public float control1Y;
    public float control2X;
    public float control2Y;
    /**
     * When true, every coordinate is an offset from the path's current point and goes to the
     * r-prefixed Path methods.
     */
    public boolean relative;
    /**
     * Eases the fraction in interpolate. Each node gets its own LinearInterpolator unless another
     * one is assigned.
     */
    public TimeInterpolator interpolator = new LinearInterpolator();

    /**
     * Nodes are built through the static factories or copy, which set command together with the
     * fields that command reads.
     */
    private PathNode() {

    }

    // X  指定直线终点的x坐标
    // Y  指定直线终点的y坐标
    public static PathNode newLine(float endX, float endY) {
        return createLine(endX, endY, false);
    }

    // X 指定移动终点的x坐标
    // Y 指定移动终点的y坐标
    public static PathNode newMove(float endX, float endY) {
        return createMove(endX, endY, false);
    }

    //### 扩展命令

    // endX 自当前点算起，移置的x轴增量
    // endY 自当前点算起，移置的y轴增量
    public static PathNode newRelativeLine(float endX, float endY) {
        return createLine(endX, endY, true);
    }

    // endX 自当前点算起，移置的x轴增量
    // endY 自当前点算起，移置的y轴增量
    public static PathNode newRelativeMove(float endX, float endY) {
        return createMove(endX, endY, true);
    }

    private static PathNode createMove(float endX, float endY, boolean isRelative) {
        PathNode node = new PathNode();
        node.command = 0;
        node.endX = endX;
        node.endY = endY;
        node.relative = isRelative;
        return node;
    }

    private static PathNode createLine(float endX, float endY, boolean isRelative) {
        PathNode node = new PathNode();
        node.command = 1;
        node.endX = endX;
        node.endY = endY;
        node.relative = isRelative;
        return node;
    }

    // X1 指定第一个控制点的x坐标
    // Y1 指定第一个控制点的y坐标
    // X2 指定第二个控制点的x坐标
    // Y2 指定第二个控制点的y坐标
    // EX 指定终点的x坐标
    // EY 指定终点的y坐标
    // 从当前点绘制一条三次方的贝塞尔曲线至 (EX,EY)，其中(X1,Y1)、(X2,Y2) 为中间的控制点。
    // 新的当前点为 (EX,EY)
    public static PathNode newCubic(float x1, float y1, float x2, float y2, float endX, float endY) {
        return createCubic(x1, y1, x2, y2, endX, endY, false);
    }

    public static PathNode newRelativeCubic(float x1, float y1, float x2, float y2, float endX, float endY) {
        return createCubic(x1, y1, x2, y2, endX, endY, true);
    }

    private static PathNode createCubic(float x1, float y1, float x2, float y2, float endX, float endY, boolean isRelative) {
        PathNode node = new PathNode();
        node.command = 2;
        node.control1X = x1;
        node.control1Y = y1;
        node.control2X = x2;
        node.control2Y = y2;
        node.endX = endX;
        node.endY = endY;
        node.relative = isRelative;
        return node;
    }

    /**
     * The interpolator object is shared with the copy, not duplicated.
     */
    protected PathNode copy() {
        PathNode node = new PathNode();
        copyTo(node);
        return node;
    }

    /**
     * Overwrites every field of the target, so a recycled node keeps nothing from its previous
     * use.
     */
    protected void copyTo(PathNode node) {
        node.command = this.command;
        node.control1X = this.control1X;
        node.control1Y = this.control1Y;
        node.control2X = this.control2X;
        node.control2Y = this.control2Y;
        node.endX = this.endX;
        node.endY = this.endY;
        node.relative = this.relative;
        node.interpolator = this.interpolator;
    }
    //### Close
    // 闭合当前子路径，并通过一条直线连接起点到终点。

    public static PathNode newClose() {
        PathNode node = new PathNode();
        node.command = 3;
        return node;
    }

    /**
     * Only the command and the relative flag must match; coordinates may differ freely. Two nodes
     * that pass this check can be blended by interpolate.
     */
    public boolean isCompatible(PathNode node) {
        return node.command == this.command && node.relative == this.relative;
    }

    /**
     * Expects node1 and node2 to be compatible. out takes node1's command and relative flag but
     * node2's interpolator, and the fraction is eased through that interpolator before blending.
     * Example with a linear interpolator: endX 0 and 8 at fraction 0.25 give 2. A close node only
     * gets its command and flags set.
     */
    public static void interpolate(PathNode node1, PathNode node2, float fraction, PathNode out) {
        out.command = node1.command;
        out.interpolator = node2.interpolator;
        out.relative = node1.relative;
        fraction = out.interpolator.getInterpolation(fraction);

        // Control points are blended only for cubic nodes. Move and line leave out's control
        // fields as they were.
        switch (node1.command) {
            case 0:
            case 1:
                out.endX = lerp(node1.endX, node2.endX, fraction);
                out.endY = lerp(node1.endY, node2.endY, fraction);
                break;
            case 2:
                out.endX = lerp(node1.endX, node2.endX, fraction);
                out.endY = lerp(node1.endY, node2.endY, fraction);
                out.control1X = lerp(node1.control1X, node2.control1X, fraction);
                out.control1Y = lerp(node1.control1Y, node2.control1Y, fraction);
                out.control2X = lerp(node1.control2X, node2.control2X, fraction);
                out.control2Y = lerp(node1.control2Y, node2.control2Y, fraction);
                break;
            case 3:
                break;
            default:
                throw new RuntimeException("Unknown node type " + node1.command);
        }
    }

    /**
     * Fraction 0 gives v1 and 1 gives v2, and values outside 0..1 extrapolate. For example, 1.5
     * between 2 and 4 gives 5.
     */
    private static float lerp(float v1, float v2, float fraction) {
        return (v2 - v1) * fraction + v1;
    }

    /**
     * Line, cubic and relative commands start from the path's current point, so nodes must be
     * added in list order. A command value outside 0..3 adds nothing here, while toString and
     * interpolate throw for it.
     */
    public void addToPath(Path path) {
        switch (command) {
            case 0:
                if (relative) {
                    path.rMoveTo(endX, endY);
                } else {
                    path.moveTo(endX, endY);
                }
                break;
            case 1:
                if (relative) {
                    path.rLineTo(endX, endY);
                } else {
                    path.lineTo(endX, endY);
                }
                break;
            case 2:
                if (relative) {
                    path.rCubicTo(control1X, control1Y, control2X, control2Y, endX, endY);
                } else {
                    path.cubicTo(control1X, control1Y, control2X, control2Y, endX, endY);
                }
                break;
            case 3:
                path.close();
                break;
        }
    }

    /**
     * Formats coordinates to nine decimals in an English locale, so the decimal separator is a dot
     * whatever the device locale. An r prefix marks a relative node.
     */
    @Override
    public String toString() {
        String relativeStr = relative ? "r" : "";
        if (command == 1) {
            return String.format(
                    Locale.ENGLISH,
                    "%sLINE(%.9f, %.9f)",
                    relativeStr, endX, endY
            );
        } else if (command == 0) {
            return String.format(
                    Locale.ENGLISH,
                    "%sMOVE(%.9f, %.9f)",
                    relativeStr, endX, endY
            );
        } else if (command == 3) {
            return "CLOSE";
        } else if (command == 2) {
            return String.format(
                    Locale.ENGLISH,
                    "%sCURSE(%.9f, %.9f)(%.9f, %.9f)(%.9f, %.9f)",
                    relativeStr, control1X, control1Y, control2X, control2Y, endX, endY
            );
        } else {
            throw new RuntimeException("Unknown command " + command);
        }
    }

    /**
     * Parses without flipping Y and without translation, snapping coordinates that differ by less
     * than 0.000001.
     */
    public static ArrayList<PathNode> parseNodes(String path) {
        return parseNodes(path, false, 0, 0.000001f);
    }

    //返回列表中第一个与v相差小于epsilon的值；没有则把v加入列表并返回v。
    private static float dedupeValue(float v, List<Float> data, float epsilon) {
        // Uses a linear scan, so each lookup grows with the number of distinct values seen on that
        // axis. Example with epsilon 0.001: once 10 is stored, 10.0004 returns 10, while 10.002 is
        // added and returned.
        for (float d : data) {
            if (Math.abs(v - d) < epsilon) {
                return d;
            }
        }
        data.add(v);
        return v;
    }

    /**
     * Only Y values pass through here. With reverseY an absolute y becomes translatedY minus y, so
     * 4 with translatedY 24 gives 20. A relative y is only negated, since an offset needs no
     * translation.
     */
    private static float parseCoordinate(String coordinate, boolean reverseY, boolean isRelative,
                                         float translatedY) {
        if (reverseY) {
            if (isRelative) {
                return -Float.parseFloat(coordinate);
            } else {
                return translatedY - Float.parseFloat(coordinate);
            }
        } else {
            return Float.parseFloat(coordinate);
        }
    }

    /**
     * Reads M, L, C and Z and their lower-case relative forms, which take 2, 6 and 0 numbers.
     * Every coordinate is snapped through dedupeValue, with xs and ys as separate per-axis lists
     * shared by control and end points. Values closer than epsilon therefore become identical
     * across the whole path. A malformed number fails in Float.parseFloat, and too few numbers
     * after a command fail on the array index.
     */
    public static ArrayList<PathNode> parseNodes(String path, boolean reverseY, float translatedY, float epsilon) {
        // split the path into command letters and numbers; a letter, or a minus sign that is no
        // exponent's, also starts a new token when written without a separator
        String[] tokens = path.replaceAll("([mMlLcCzZ])|(?<![eE])(-)", " $1 $2").trim().split("[^-0-9mMlLcCzZe.]+");
        ArrayList<PathNode> nodeList = new ArrayList<PathNode>(32);
        ArrayList<Float> xs = new ArrayList<>(32);
        ArrayList<Float> ys = new ArrayList<>(32);

        // The last command letter, reused for numbers that follow without a new letter. It stays
        // null until the first command.
        String lastToken = null;
        int i = 0;
        // curX and curY take each node's final x and y. Relative values are shifted by them before
        // snapping and shifted back afterwards, so the node still stores an offset.
        float curX = 0;
        float curY = 0;

        while (i < tokens.length) {
            String token = tokens[i].trim();
            String lowerToken = token.toLowerCase();

            i++;
            float x;
            float y;
            float cx1;
            float cy1;
            float cx2;
            float cy2;
            if ("m".equals(lowerToken) ||
                    "l".equals(lowerToken) ||
                    "c".equals(lowerToken)) {
                // lower-case commands are relative
                boolean isRelative = lowerToken.equals(token);
                // X is parsed directly; only the Y of each pair goes through parseCoordinate for
                // flipping.
                float rawX = Float.parseFloat(tokens[i]);
                float rawY = parseCoordinate(tokens[i + 1], reverseY, isRelative, translatedY);
                if (isRelative) {
                    // Example with curX 5: a raw relative 10.0000001 is snapped as 15.0000001,
                    // which matches a stored 15, so 10 is stored again.
                    x = dedupeValue(rawX + curX, xs, epsilon) - curX;
                    y = dedupeValue(rawY + curY, ys, epsilon) - curY;
                } else {
                    x = dedupeValue(rawX, xs, epsilon);
                    y = dedupeValue(rawY, ys, epsilon);
                }
                i += 2;
                if ("c".equals(lowerToken)) {
                    // the first pair is the first control point, followed by the second control point and the end point
                    cx1 = x;
                    cy1 = y;
                    float rawX2 = Float.parseFloat(tokens[i]);
                    float rawY2 = parseCoordinate(tokens[i + 1], reverseY, isRelative, translatedY);
                    float rawEndX = Float.parseFloat(tokens[i + 2]);
                    float rawEndY = parseCoordinate(tokens[i + 3], reverseY, isRelative, translatedY);
                    if (isRelative) {
                        cx2 = dedupeValue(rawX2 + curX, xs, epsilon) - curX;
                        cy2 = dedupeValue(rawY2 + curY, ys, epsilon) - curY;
                        x = dedupeValue(rawEndX + curX, xs, epsilon) - curX;
                        y = dedupeValue(rawEndY + curY, ys, epsilon) - curY;
                    } else {
                        cx2 = dedupeValue(rawX2, xs, epsilon);
                        cy2 = dedupeValue(rawY2, ys, epsilon);
                        x = dedupeValue(rawEndX, xs, epsilon);
                        y = dedupeValue(rawEndY, ys, epsilon);
                    }
                    i += 4;
                } else {
                    cx1 = 0;
                    cy1 = 0;
                    cx2 = 0;
                    cy2 = 0;
                }
            } else if ("z".equals(lowerToken)) {
                // closing path:
                x = 0;
                y = 0;
                cx1 = 0;
                cy1 = 0;
                cx2 = 0;
                cy2 = 0;
            } else {
                // numbers without a command repeat the last command; a moveto continues as lineto
                if (lastToken == null) {
                    // Reached only when numbers appear before any command letter.
                    throw new IllegalArgumentException("Got unknown command " + token);
                }
                String nextToken = "L";
                if (lastToken.equals("m")) {
                    nextToken = "l";
                } else if (!lastToken.equals("M")) {
                    nextToken = lastToken;
                }
                // Rewinds so the slot just before this number, already consumed as the previous
                // coordinate, is overwritten with the command letter and read next. Example:
                // tokens M 1 2 3 4 become M 1 L 3 4 after the first pair, so 3 4 parse as an
                // absolute line.
                i -= 2;
                tokens[i] = nextToken;
                continue;
            }

            // Switches on the original case, so upper-case letters build absolute nodes and
            // lower-case letters build relative ones.
            switch (token) {
                case "M":
                    nodeList.add(newMove(x, y));
                    break;
                case "m":
                    nodeList.add(newRelativeMove(x, y));
                    break;
                case "L":
                    nodeList.add(newLine(x, y));
                    break;
                case "l":
                    nodeList.add(newRelativeLine(x, y));
                    break;
                case "C":
                    nodeList.add(newCubic(cx1, cy1, cx2, cy2, x, y));
                    break;
                case "c":
                    nodeList.add(newRelativeCubic(cx1, cy1, cx2, cy2, x, y));
                    break;
                case "z":
                case "Z":
                    nodeList.add(newClose());
                    break;
                default:
                    throw new IllegalArgumentException("got unexpected command");
            }
            // A close leaves x and y at 0, so relative values after it are shifted from 0.
            curY = y;
            lastToken = token;
            curX = x;
        }
        return nodeList;
    }
}
