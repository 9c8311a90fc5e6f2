/*
 * Holds the analysis figures for a single response: the answer, the response text, a student count
 * and a percentage. The percentage is kept as ready-made text, so no number formatting happens in
 * this class.
 */
package com.ti.eps.content.dataModel.analysis;

public class ItemAnalysisByResponseModel {
    private Integer numberOfStudents;
    private String response;
    private String percentage;
    private String answer;

    /**
     * The parameter order (answer, response, percentage, count) differs from the field order, so
     * check argument positions when calling this constructor.
     */
    public ItemAnalysisByResponseModel(String answer, String response, String percentage, Integer numberOfStudents) {

        this.response = response;
        this.percentage = percentage;
        this.numberOfStudents = numberOfStudents;
        this.answer = answer;
    }

    public Integer getNumberOfStudents() {
        return this.numberOfStudents;
    }

    public void setNumberOfStudents(Integer numberOfStudents) {
        this.numberOfStudents = numberOfStudents;
    }

    public String getPercentage() {
        return this.percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return this.response;
    }

    public String getAnswer() {
        return this.answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
