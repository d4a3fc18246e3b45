/*
 * Holds one multiple-choice question: an id, five series numbers, a question file name, four
 * option strings, the 1-based index of the correct option, an answer file name and a question
 * type. The options live in one four-slot array, and the option 1 to 4 getters and setters map
 * onto slots 0 to 3. randomizeAnswers moves the correct option to a random slot and keeps nAnswer
 * pointing at it.
 */
package com.solrirel.guessthemovie.higuessthemovie;

import java.io.Serializable;
import java.util.Random;

public class Question implements Serializable{
	
	/**
	 * Fixed so serialized copies stay readable while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private Integer nId;
	private Integer nSeries1, nSeries2, nSeries3, nSeries4, nSeries5;
	private String sQuestionFileName;
	/**
	 * Always four slots; each option getter and setter reads or writes its own slot here.
	 */
	private String[] sOptions = new String[4];

	/**
	 * 1-based, so randomizeAnswers and its callers subtract 1 to index sOptions.
	 */
	private Integer nAnswer; // 1,2,3,4
	private String sAnswerFileName;
	private Integer nQuestionType;

	public Question() {

	}

	/**
	 * Every value except the id goes through its setter, so the four options land in sOptions
	 * slots 0 to 3.
	 */
	public Question(Integer nId, Integer nSeries1, Integer nSeries2,
			Integer nSeries3, Integer nSeries4, Integer nSeries5,
			String sQuestionFileName, String sOption1, String sOption2,
			String sOption3, String sOption4, Integer nAnswer,
			String sAnswerFileName, Integer nQuestionType) {
		super();
		this.nId = nId;
		setnSeries1(nSeries1);
		setnSeries2(nSeries2);
		setnSeries3(nSeries3);
		setnSeries4(nSeries4);
		setnSeries5(nSeries5);
		setsQuestionFileName(sQuestionFileName);
		setsOption1(sOption1);
		setsOption2(sOption2);
		setsOption3(sOption3);
		setsOption4(sOption4);
		setnAnswer(nAnswer);
		setsAnswerFileName(sAnswerFileName);
		setnQuestionType(nQuestionType);
	}
	
	// Swaps the correct option with a random slot and updates the answer index
	public void randomizeAnswers(){
		// nextInt(Integer.MAX_VALUE) is never negative, so replace is 0 to 3. E.g. nAnswer 2 with
		// replace 0 swaps slots 1 and 0, and nAnswer becomes 1. If replace is already the answer
		// slot, nothing moves. nAnswer must hold 1 to 4, since a null value fails on unboxing.
		int i = new Random().nextInt(Integer.MAX_VALUE);
		int replace = i%4;
		String temp = sOptions[getnAnswer() - 1];
		sOptions[getnAnswer() -1] = sOptions[replace]; 
		sOptions[replace] = temp;
		setnAnswer(replace+1);
	}

	public Integer getnId() {
		return nId;
	}

	public void setnId(Integer nId) {
		this.nId = nId;
	}

	public Integer getnSeries1() {
		return nSeries1;
	}

	public void setnSeries1(Integer nSeries1) {
		this.nSeries1 = nSeries1;
	}

	public Integer getnSeries2() {
		return nSeries2;
	}

	public void setnSeries2(Integer nSeries2) {
		this.nSeries2 = nSeries2;
	}

	public Integer getnSeries3() {
		return nSeries3;
	}

	public void setnSeries3(Integer nSeries3) {
		this.nSeries3 = nSeries3;
	}

	public Integer getnSeries4() {
		return nSeries4;
	}

	public void setnSeries4(Integer nSeries4) {
		this.nSeries4 = nSeries4;
	}

	public Integer getnSeries5() {
		return nSeries5;
	}

	public void setnSeries5(Integer nSeries5) {
		this.nSeries5 = nSeries5;
	}

	public String getsQuestionFileName() {
		return sQuestionFileName;
	}

	public void setsQuestionFileName(String sQuestionFileName) {
		this.sQuestionFileName = sQuestionFileName;
	}

	public String getsOption1() {
		return sOptions[0];
	}

	public void setsOption1(String sOption1) {
		this.sOptions[0] = sOption1;
	}

	public String getsOption2() {
		return sOptions[1];
	}

	public void setsOption2(String sOption2) {
		this.sOptions[1] = sOption2;
	}

	public String getsOption3() {
		return sOptions[2];
	}

	public void setsOption3(String sOption3) {
		this.sOptions[2] = sOption3;
	}

	public String getsOption4() {
		return sOptions[3];
	}

	public void setsOption4(String sOption4) {
		this.sOptions[3] = sOption4;
	}

	public Integer getnAnswer() {
		return nAnswer;
	}

	public void setnAnswer(Integer nAnswer) {
		this.nAnswer = nAnswer;
	}

	public String getsAnswerFileName() {
		return sAnswerFileName;
	}

	public void setsAnswerFileName(String sAnswerFileName) {
		this.sAnswerFileName = sAnswerFileName;
	}

	public Integer getnQuestionType() {
		return nQuestionType;
	}

	public void setnQuestionType(Integer nQuestionType) {
		this.nQuestionType = nQuestionType;
	}

	@Override
	public String toString() {
		// Gives the question file name, answer number and first option, separated by spaces.
		return sQuestionFileName + " " + nAnswer + " " + sOptions[0];
	}
}
