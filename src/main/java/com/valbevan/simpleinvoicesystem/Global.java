package com.valbevan.simpleinvoicesystem;

import com.valbevan.bean.tempInProdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Product lines of the invoice being edited, shared by the invoice screens. tCost holds the line
 * total of the tPL entry at the same index.
 */
public class Global {

    public static List<tempInProdBean> tPL = new ArrayList<tempInProdBean>();
    public static List<Double> tCost = new ArrayList<Double>();
}
