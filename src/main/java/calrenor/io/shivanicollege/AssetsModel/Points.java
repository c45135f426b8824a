/*
 * A mutable holder for an id, a que_id and eight int fields, each named after a game type. The
 * getters and setters read and write the matching field directly and do no checking.
 */
package calrenor.io.shivanicollege.AssetsModel;

public class Points {
    /**
     * There is no constructor, so every field stays 0 until its setter is called.
     */
    int id,que_id,mtf,scramble,chpchop,hangman,quiz,fib,image_match,true_false;

    public int getId() {
        return id;
    }

    public int getQue_id() {
        return que_id;
    }

    public int getMtf() {
        return mtf;
    }

    public int getScramble() {
        return scramble;
    }

    public int getChpchop() {
        return chpchop;
    }

    public int getHangman() {
        return hangman;
    }

    public int getQuiz() {
        return quiz;
    }

    public int getFib() {
        return fib;
    }

    public int getImage_match() {
        return image_match;
    }

    public int getTrue_false() {
        return true_false;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQue_id(int que_id) {
        this.que_id = que_id;
    }

    public void setMtf(int mtf) {
        this.mtf = mtf;
    }

    public void setScramble(int scramble) {
        this.scramble = scramble;
    }

    public void setChpchop(int chpchop) {
        this.chpchop = chpchop;
    }

    public void setHangman(int hangman) {
        this.hangman = hangman;
    }

    public void setQuiz(int quiz) {
        this.quiz = quiz;
    }

    public void setFib(int fib) {
        this.fib = fib;
    }

    public void setImage_match(int image_match) {
        this.image_match = image_match;
    }

    public void setTrue_false(int true_false) {
        this.true_false = true_false;
    }
}
