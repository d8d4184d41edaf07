/*
 * Holds five independent lists of RespClassifyContent, one per field A_E, F_K, L_N, O_T and U_Z,
 * each with its own getter and setter. Nothing merges or checks them, so any one list may be null
 * or empty while the others are filled.
 */
package com.elratra.road.network.response;

import java.util.List;

public class RespHumanity {

    private List<RespClassifyContent> A_E;
    private List<RespClassifyContent> F_K;
    private List<RespClassifyContent> L_N;
    private List<RespClassifyContent> O_T;
    private List<RespClassifyContent> U_Z;

    public List<RespClassifyContent> getA_E() {
        return A_E;
    }

    /**
     * The setter parameters start lower-case, so each assignment writes the upper-case field
     * without needing this.
     */
    public void setA_E(List<RespClassifyContent> a_E) {
        A_E = a_E;
    }

    public List<RespClassifyContent> getF_K() {
        return F_K;
    }

    public void setF_K(List<RespClassifyContent> f_K) {
        F_K = f_K;
    }

    public List<RespClassifyContent> getL_N() {
        return L_N;
    }

    public void setL_N(List<RespClassifyContent> l_N) {
        L_N = l_N;
    }

    public List<RespClassifyContent> getO_T() {
        return O_T;
    }

    public void setO_T(List<RespClassifyContent> o_T) {
        O_T = o_T;
    }

    public List<RespClassifyContent> getU_Z() {
        return U_Z;
    }

    public void setU_Z(List<RespClassifyContent> u_Z) {
        U_Z = u_Z;
    }
}
