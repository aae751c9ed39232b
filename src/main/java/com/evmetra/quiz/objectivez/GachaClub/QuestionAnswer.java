/*
 * Static question bank that quiz reads as four parallel arrays: entry i of each holds the text,
 * the four choices, the correct answer and the image of question i.
 */
package com.evmetra.quiz.objectivez.GachaClub;

public class QuestionAnswer {

    /**
     * All four arrays need this array's length, ten here, because quiz counts questions from
     * question.length and indexes the rest with the same index; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String question [] = {
            "What is the primary gameplay mechanic in Gacha Nox?",
            "In Gacha Nox, what are Gacha Coins used for?",
            "Which of the following is NOT a common rarity tier in Gacha Nox character or item summons?",
            "What is the name of the main antagonist in Gacha Nox's storyline?",
            "What is the maximum number of characters or items you can summon in a single Gacha pull in Gacha Nox?",
            "Which element type is strong against Fire in Gacha Nox's elemental system?",
            "What is the in-game currency used to purchase Gacha pulls in Gacha Nox?",
            "Which game mode in Gacha Nox involves competing against other players' teams in real-time battles?",
            "How often does Gacha Nox typically release new characters or items in their summoning pool?",
            "What is the ultimate goal of Gacha Nox's gameplay?"
    };

    /**
     * Each row needs at least four strings because quiz puts indexes 0 to 3 on the buttons; any
     * further strings are never shown.
     */
    public static String choices [][] = {
            {"Puzzle-solving", "Card collection", "Racing", "Shooting"},
            {"Buying cosmetic items", "Summoning characters or items", "Upgrading weapons", "Unlocking new levels"},
            {"Common", "Rare", "Epic", "Legendary"},
            {"Dr. Chaos", "Lord Darkness", "Professor Evil", "King Malice"},
            {"1", "5", "10", "20"},
            {"Water", "Earth", "Wind", "Ice"},
            {"Gold Coins", "Gemstones", "Energy Crystals", "Battle Points"},
            {"Story Mode", "Raid Mode", "Arena Mode", "Puzzle Mode"},
            {"Weekly", "Monthly", "Quarterly", "Annually"},
            {"Solve puzzles and mysteries", "Collect the most powerful characters or items", "Complete a series of races", "Defeat a final boss and save the world"}
    };

    /**
     * Scoring compares the tapped button's text with String.equals, so each answer must match one
     * of its row's choices exactly; for example, row 4's answer "10" is that row's choice at index
     * 2.
     */
    public static String correctAnswers [] ={
            "Card collection",
            "Summoning characters or items",
            "Common",
            "Lord Darkness",
            "10",
            "Water",
            "Gemstones",
            "Arena Mode",
            "Monthly",
            "Collect the most powerful characters or items"
    };

    public static int [] questionImages ={
            R.drawable.gacha1,
            R.drawable.gacha2,
            R.drawable.gacha3,
            R.drawable.gacha4,
            R.drawable.gacha5,
            R.drawable.gacha6,
            R.drawable.gacha7,
            R.drawable.gacha8,
            R.drawable.gacha9,
            R.drawable.gacha10
    };

}
