/*
 * Declares 61 numbered read-only getters and nothing else: 42 double metrics, 15 String labels,
 * three int counts and one Date. It has no setters or default methods, so every implementer must
 * supply each value. The numbering is not grouped by type, because labels and counts are
 * interleaved with the metrics. Match members by name, not by their position in the declaration
 * order.
 */
package app.callbacks;

import java.util.Date;

public interface OrderTotals {
    double getMetric01();
    String getLabel01();
    double getMetric02();
    String getLabel02();
    double getMetric03();
    String getLabel03();
    double getMetric04();
    String getLabel04();
    double getMetric05();
    double getMetric06();
    double getMetric07();
    double getMetric08();
    double getMetric09();
    double getMetric10();
    double getMetric11();
    double getMetric12();
    String getLabel05();
    double getMetric13();
    double getMetric14();
    String getLabel06();
    double getMetric15();
    double getMetric16();
    String getLabel07();
    /**
     * This is the only Date getter among the 61.
     */
    Date   getDate01();
    int    getCount01();
    double getMetric17();
    double getMetric18();
    double getMetric19();
    String getLabel08();
    String getLabel09();
    double getMetric20();
    double getMetric21();
    double getMetric22();
    double getMetric23();
    String getLabel10();
    double getMetric24();
    double getMetric25();
    int    getCount02();
    double getMetric26();
    double getMetric27();
    double getMetric28();
    double getMetric29();
    double getMetric30();
    int    getCount03();
    double getMetric31();
    double getMetric32();
    String getLabel11();
    String getLabel12();
    String getLabel13();
    double getMetric33();
    String getLabel14();
    double getMetric34();
    double getMetric35();
    double getMetric36();
    String getLabel15();
    double getMetric37();
    double getMetric38();
    double getMetric39();
    double getMetric40();
    double getMetric41();
    double getMetric42();
}
