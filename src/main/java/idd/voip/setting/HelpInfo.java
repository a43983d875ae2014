/*
 * Plain holder for one help entry: a question, its answer and an int type; HelpUtil fills only the
 * question and the answer.
 */
package idd.voip.setting;

public class HelpInfo {

	private String question;
	private String answer;
	private int type;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
