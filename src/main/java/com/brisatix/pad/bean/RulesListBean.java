/*
 * Holds a list of RuleBean in its rule field, readable only through getRule.
 */
package com.brisatix.pad.bean;

import java.util.List;

public class RulesListBean {
    private List<RuleBean> rule;

    public List<RuleBean> getRule() {
        return rule;
    }
}
