package app.restrictions;

import android.graphics.Path;

public class PathSegment {
    public char type;
    public float[] params;

    public PathSegment(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /**
     * Deep copy: params is copied, so edits to one segment do not reach the other.
     */
    public PathSegment(PathSegment copy) {
        this.type = copy.type;
        this.params = PathParser.copyFloats(copy.params, 0, copy.params.length);
    }

    /** Adds the SVG path commands of {@code nodes} to {@code path}; lower-case commands are relative. */
    public static void nodesToPath(PathSegment[] nodes, Path path) {
        // Current point, last control point and subpath start; all begin at the origin.
        float x = 0, y = 0, ctrlX = 0, ctrlY = 0, startX = 0, startY = 0;
        // Starts as a move, so a first s or t has no previous curve to reflect.
        char prev = 'm';
        for (PathSegment node : nodes) {
            char op = Character.toLowerCase(node.type);
            float[] p = node.params;
            // Close returns to the subpath start and makes it the current point; z has no case
            // below, so its loop adds nothing.
            if (op == 'z') {
                path.close();
                x = ctrlX = startX;
                y = ctrlY = startY;
                path.moveTo(x, y);
            }
            // Parameters per command: h and v 1, c 6, s and q 4, a 7, all others 2; several groups
            // in one segment repeat the command.
            int step = op == 'h' || op == 'v' ? 1 : op == 'c' ? 6 : op == 's' || op == 'q' ? 4 : op == 'a' ? 7 : 2;
            for (int k = 0; k < p.length; k += step) {
                // The offset is the current point for relative (lower-case) commands and 0 for
                // absolute ones.
                float ox = op == node.type ? x : 0, oy = op == node.type ? y : 0;
                // c and q carry a first control point ahead of the rest, so j skips its two
                // values; for s and t, j equals k.
                int j = op == 'c' || op == 'q' ? k + 2 : k;
                switch (op) {
                    case 'm':
                    case 'l':
                        x = ox + p[k];
                        y = oy + p[k + 1];
                        // Only the first pair of a move moves; the pairs after it are implicit
                        // line-tos.
                        if (op == 'm' && k == 0) {
                            path.moveTo(x, y);
                            startX = x;
                            startY = y;
                        } else {
                            path.lineTo(x, y);
                        }
                        break;
                    case 'h':
                        x = ox + p[k];
                        path.lineTo(x, y);
                        break;
                    case 'v':
                        y = oy + p[k];
                        path.lineTo(x, y);
                        break;
                    case 'c':
                    case 's': {
                        // After a c or s, the first control point is the previous second one
                        // reflected about the current point: point (10,10) and control (8,6) give
                        // (12,14). After anything else it is the current point.
                        boolean smooth = prev == 'c' || prev == 's';
                        float x1 = op == 'c' ? ox + p[k] : smooth ? 2 * x - ctrlX : x;
                        float y1 = op == 'c' ? oy + p[k + 1] : smooth ? 2 * y - ctrlY : y;
                        ctrlX = ox + p[j];
                        ctrlY = oy + p[j + 1];
                        x = ox + p[j + 2];
                        y = oy + p[j + 3];
                        path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                        break;
                    }
                    case 'q':
                    case 't':
                        // The same reflection as for cubics, applied to the previous quadratic's
                        // control point.
                        boolean smooth = prev == 'q' || prev == 't';
                        ctrlX = op == 'q' ? ox + p[k] : smooth ? 2 * x - ctrlX : x;
                        ctrlY = op == 'q' ? oy + p[k + 1] : smooth ? 2 * y - ctrlY : y;
                        x = ox + p[j];
                        y = oy + p[j + 1];
                        path.quadTo(ctrlX, ctrlY, x, y);
                        break;
                    case 'a':
                        // Parameters: rx, ry, x-axis rotation in degrees, large-arc flag, sweep
                        // flag, then the end point.
                        float endX = ox + p[k + 5], endY = oy + p[k + 6];
                        arcTo(path, x, y, endX, endY, p[k], p[k + 1], p[k + 2], p[k + 3] != 0, p[k + 4] != 0);
                        x = ctrlX = endX;
                        y = ctrlY = endY;
                        break;
                    default:
                        break;
                }
                // Updated per group, so a later s or t group reflects the curve drawn just before
                // it.
                prev = op;
            }
            prev = op;
        }
    }

    /** An SVG elliptical arc (endpoint form) as cubic Beziers of at most a quarter turn each. */
    private static void arcTo(Path path, float x0, float y0, float x1, float y1, float rx, float ry, float degrees, boolean largeArc, boolean sweep) {
        // Identical endpoints draw nothing.
        if (x0 == x1 && y0 == y1) {
            return;
        }
        // A zero radius makes the arc a straight line.
        if (rx == 0 || ry == 0) {
            path.lineTo(x1, y1);
            return;
        }
        double phi = Math.toRadians(degrees), cos = Math.cos(phi), sin = Math.sin(phi);
        double a = Math.abs(rx), b = Math.abs(ry);
        double hx = (x0 - x1) / 2.0, hy = (y0 - y1) / 2.0;
        // Half the chord, rotated into the ellipse's own axes.
        double px = cos * hx + sin * hy, py = -sin * hx + cos * hy;
        double lambda = px * px / (a * a) + py * py / (b * b);
        // Radii too small to reach the end point are scaled up just enough; lambda 4 doubles both.
        if (lambda > 1) {
            a *= Math.sqrt(lambda);
            b *= Math.sqrt(lambda);
        }
        double den = a * a * py * py + b * b * px * px;
        // Center offset along the chord's perpendicular; the flags pick one of the two possible
        // centers, and max(0, ...) keeps rounding from taking the square root of a negative.
        double coef = Math.sqrt(Math.max(0, (a * a * b * b - den) / den)) * (largeArc == sweep ? -1 : 1);
        double cpx = coef * a * py / b, cpy = -coef * b * px / a;
        double cx = cos * cpx - sin * cpy + (x0 + x1) / 2.0, cy = sin * cpx + cos * cpy + (y0 + y1) / 2.0;
        double theta = Math.atan2((py - cpy) / b, (px - cpx) / a);
        // Angle swept from theta, shifted by a full turn so it is positive when sweep is set and
        // negative otherwise.
        double delta = Math.atan2((-py - cpy) / b, (-px - cpx) / a) - theta;
        if (sweep && delta < 0) {
            delta += 2 * Math.PI;
        } else if (!sweep && delta > 0) {
            delta -= 2 * Math.PI;
        }
        // One Bezier per started quarter turn: 180 degrees gives 2, 91 degrees gives 2; the 1e-6
        // keeps an exact 90 degrees at 1.
        int n = Math.max(1, (int) Math.ceil(Math.abs(delta) / (Math.PI / 2) - 1e-6));
        // Tangent length for a Bezier spanning angle d, 4/3 tan(d/4): about 0.5523 for a quarter
        // turn.
        double d = delta / n, k = 4.0 / 3.0 * Math.tan(d / 4);
        // The start tangent is the rotated ellipse's derivative at theta.
        double ax = x0, ay = y0, adx = -a * Math.sin(theta) * cos - b * Math.cos(theta) * sin;
        double ady = -a * Math.sin(theta) * sin + b * Math.cos(theta) * cos;
        for (int i = 1; i <= n; i++) {
            double t = theta + i * d, ct = Math.cos(t), st = Math.sin(t);
            double bx = cx + a * ct * cos - b * st * sin, by = cy + a * ct * sin + b * st * cos;
            double bdx = -a * st * cos - b * ct * sin, bdy = -a * st * sin + b * ct * cos;
            path.cubicTo((float) (ax + k * adx), (float) (ay + k * ady), (float) (bx - k * bdx), (float) (by - k * bdy), (float) bx, (float) by);
            // Each end point and tangent become the start of the next piece.
            ax = bx;
            ay = by;
            adx = bdx;
            ady = bdy;
        }
    }
}
