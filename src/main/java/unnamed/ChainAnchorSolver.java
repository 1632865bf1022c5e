/*
 * Positions a guide from the widgets it references. addDependencies links the guide's start anchor
 * to one edge of each referenced widget, chosen by barrierType, and to the guide's own run ends.
 * resolve then takes the smallest or largest of those edge values plus the guide margin, and apply
 * copies the result into x or y. reset drops the group and clears the start anchor so the links
 * can be rebuilt.
 */
package unnamed;

import java.util.ArrayList;

public final class ChainAnchorSolver extends LayoutAction {
    public ChainAnchorSolver(LayoutWidget widget) {
        super(widget);
    }

    @Override
    public final boolean canResolve() {
        return false;
    }

    @Override
    public void addDependencies() {
        LayoutWidget widget = this.widget;
        // Only LayoutGuide widgets get links; for any other widget the start anchor is left
        // untouched.
        if (widget instanceof LayoutGuide) {
            LayoutAnchor anchor = this.start;
            anchor.delegateToRun = true;
            ArrayList targets = anchor.targets;
            LayoutGuide guide = (LayoutGuide) widget;
            int len = guide.barrierType;
            boolean flag = guide.allowsGoneWidget;
            int i;

            // barrierType picks the anchor type and edge: 0 uses each widget's horizontal start
            // (type 4), 1 its horizontal end (5), 2 its vertical start (6) and 3 its vertical end
            // (7). Other values add no links.
            if (len != 0) {
                if (len == 1) {
                    anchor.type = 5;
                    for (i = 0; i < guide.widgetCount; ++i) {
                        LayoutWidget ref = guide.widgets[i];
                        // References whose visibility is 8 are skipped unless allowsGoneWidget is
                        // set. Each kept edge records this anchor as a dependency and becomes one
                        // of its targets.
                        if (flag || ref.visibility != 8) {
                            LayoutAnchor element = ref.horizontalRun.end;
                            element.dependencies.add(anchor);
                            targets.add(element);
                        }
                    }
                    // The guide's own run ends on the same axis are linked through addDependency
                    // as well.
                    addDependency(this.widget.horizontalRun.start);
                    addDependency(this.widget.horizontalRun.end);
                } else if (len == 2) {
                    anchor.type = 6;
                    for (i = 0; i < guide.widgetCount; ++i) {
                        LayoutWidget ref = guide.widgets[i];
                        if (flag || ref.visibility != 8) {
                            LayoutAnchor element = ref.verticalRun.start;
                            element.dependencies.add(anchor);
                            targets.add(element);
                        }
                    }
                    addDependency(this.widget.verticalRun.start);
                    addDependency(this.widget.verticalRun.end);
                } else if (len == 3) {
                    anchor.type = 7;
                    for (i = 0; i < guide.widgetCount; ++i) {
                        LayoutWidget ref = guide.widgets[i];
                        if (flag || ref.visibility != 8) {
                            LayoutAnchor element = ref.verticalRun.end;
                            element.dependencies.add(anchor);
                            targets.add(element);
                        }
                    }
                    addDependency(this.widget.verticalRun.start);
                    addDependency(this.widget.verticalRun.end);
                }
            } else {
                anchor.type = 4;
                for (i = 0; i < guide.widgetCount; ++i) {
                    LayoutWidget ref = guide.widgets[i];
                    if (flag || ref.visibility != 8) {
                        LayoutAnchor element = ref.horizontalRun.start;
                        element.dependencies.add(anchor);
                        targets.add(element);
                    }
                }
                addDependency(this.widget.horizontalRun.start);
                addDependency(this.widget.horizontalRun.end);
            }
        }
    }

    @Override
    public void resolve(LayoutPass pass) {
        LayoutGuide guide = (LayoutGuide) this.widget;
        int len = guide.barrierType;
        LayoutAnchor anchor = this.start;
        ArrayList targets = anchor.targets;
        int count = targets.size();
        int i = -1;
        int j = 0;
        // A single pass tracks i as the minimum and j as the maximum target value; i starts at -1
        // as an unset marker and j starts at 0.
        for (int k = 0; k < count; ++k) {
            LayoutAnchor ref = (LayoutAnchor) targets.get(k);
            int top = ref.value;
            if (i == -1 || top < i) {
                i = top;
            }
            if (j < top) {
                j = top;
            }
        }
        // Types 0 and 2 resolve to margin plus the minimum, and every other type to margin plus
        // the maximum. For example, values 40, 10 and 25 with margin 8 give 18 for type 0 and 48
        // for type 1.
        if (len != 0 && len != 2) {
            anchor.resolve(guide.margin + j);
        } else {
            anchor.resolve(guide.margin + i);
        }
    }

    @Override
    public void apply() {
        LayoutWidget widget = this.widget;
        if (widget instanceof LayoutGuide) {
            LayoutGuide guide = (LayoutGuide) widget;
            int type = guide.barrierType;
            LayoutAnchor anchor = this.start;
            // Types 0 and 1 are horizontal, so the value goes to x; all other types write y.
            if (type == 0 || type == 1) {
                this.widget.x = anchor.value;
            } else {
                this.widget.y = anchor.value;
            }
        }
    }

    @Override
    public void reset() {
        this.group = null;
        this.start.clear();
    }

    /**
     * Adds the given anchor to the start anchor's dependencies, and adds the start anchor to the
     * given anchor's targets.
     */
    public void addDependency(LayoutAnchor anchor) {
        LayoutAnchor element = this.start;
        element.dependencies.add(anchor);
        ArrayList targets = anchor.targets;
        targets.add(element);
    }
}
