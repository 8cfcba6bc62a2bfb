package com.braratia.cn.Model;

import java.util.List;

/** How a period's winning number was computed: sum of the last 50 join times, modulo the bet count, plus the first number. */
public class CalculationResult {
    private String sum;
    private String bet_count;
    private String prize_number;
    private List<String> least50;

    public String getSum() {
        return sum;
    }

    public String getBet_count() {
        return bet_count;
    }

    public String getPrize_number() {
        return prize_number;
    }

    public List<String> getLeast50() {
        return least50;
    }
}
