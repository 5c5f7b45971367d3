/*
 * Exposes the integer version and the attached ParseFile of a stored prediction model record;
 * nothing here writes them.
 */
package com.study.heart.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

@ParseClassName("riskPredictionModel")
public class RiskPredictionModelFilePB extends ParseObject {

    public int getVersion(){
        return getInt("version");
    }

    public ParseFile getModelFile(){
        return getParseFile("model_file");
    }
}
