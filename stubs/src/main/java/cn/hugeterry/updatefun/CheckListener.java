/* Stand-in for the UpdateFun update checker, which is not rebuilt: answer of a manual check. */
package cn.hugeterry.updatefun;

public interface CheckListener {
    void checkSuccess(String updateNumber);
}
