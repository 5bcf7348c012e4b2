/*
 * Plain data holder for one trivia question: its text, the choices both as four separate fields
 * and as a list, the answer as an int, a scripture reference with chapter and verse numbers, and
 * nested book, category and category-group records. Nested types are static, so each can be built
 * without a QuestionAnswer instance, and each carries its own apiUrl holding a single href.
 */
package misatro.bibletriviagame.model;

import java.util.ArrayList;

public class QuestionAnswer {

    public String resourceObjectType;
    public String question;
    public String choice1;
    public String choice2;
    public String choice3;
    public String choice4;
    /**
     * Holds the same kind of choice strings as choice1 to choice4, but nothing here keeps the list
     * and the four fields in step.
     */
    public ArrayList<String> choices;
    public int answer;
    public String bibleReference;
    public String bibleReferenceText;
    public int startVerse;
    public int endVerse;
    public int questionId;
    public book book;
    public int chapter;
    public category category;
    public int difficulty;
    public apiUrl apiUrl;


    public static class apiUrl {
        public String href;
    }

    public static class book{
        public int bookId;
        public String bookName;
        public int chapterCount;
        public String resourceObjectType;
        public apiUrl apiUrl;

    }

        public static class category{
            public int categoryId;
            public String categoryName;
            public int sortOrder;
            public String seoName;
            public int questions;
            public String resourceObjectType;
            /**
             * The group sits inside category, so the path from a question is question, then
             * category, then categoryGroup.
             */
            public category.categoryGroup categoryGroup;
            public apiUrl apiUrl;

            public static class categoryGroup{
                public int categoryGroupId;
                public String categoryGroupName;
                public String resourceObjectType;
                public apiUrl apiUrl;

            }
        }


}
