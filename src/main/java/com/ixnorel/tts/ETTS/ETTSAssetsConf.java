/*
 * Groups fixed relative asset paths under new_fe_models: text replacement, unit and rule tables
 * for Chinese, English and bilingual text, punctuation, segmentation models and overrides,
 * grapheme-to-phoneme model and files, pronunciation dictionary, polyphone data, syllable and
 * phone lists and a voice cache, plus per-voice model files. Every field is a final instance
 * field, so each instance carries the same paths.
 */
package com.ixnorel.tts.ETTS;

public class ETTSAssetsConf {
    final public String replace_dict_file = "new_fe_models/text_replace_dict.txt";
    final public String chn_unit_file = "new_fe_models/chn_unit.txt";
    final public String chn_rule_file = "new_fe_models/chn_rule.txt";
    final public String eng_unit_file = "new_fe_models/eng_unit.txt";
    final public String eng_rule_file = "new_fe_models/eng_rule.txt";
    final public String bilingual_rule_file = "new_fe_models/bilingual_rule.txt";
    final public String eng_unit_plural_file = "new_fe_models/eng_unit_plural.txt";

    final public String puncs_file = "new_fe_models/puncs.txt";
    final public String seg_name = "new_fe_models/seg_model";
    final public String seg_overwrite = "new_fe_models/wordseg_overwrite.txt";
    final public String pw_name = "new_fe_models/pw_model";
    final public String ph_name = "new_fe_models/ph_model";
    final public String g2p_model_name = "new_fe_models/g2p_model";

    final public String g2p_inp_name = "new_fe_models/g2p_inp.txt";
    final public String g2p_out_name = "new_fe_models/g2p_out.txt";
    final public String dict_name = "new_fe_models/dict.txt";
    final public String poly_name = "new_fe_models/polyphone";
    final public String syll_name = "new_fe_models/syllables.txt";
    final public String phon_name = "new_fe_models/phone.list";
    final public String phon_map_name = "new_fe_models/phone_map.txt";

    final public String voice_cache_dict = "new_fe_models/voice_cache_dict";
    final public String voice_cache_folder = "new_fe_models/voice_cache";

    /**
     * The three arrays are parallel: index i in MODEL_FILE, ACOUS_FILE and VAR_FILE names a file
     * under the same voice directory, so they must keep one order and one length.
     */
    final public String[] MODEL_FILE = new String[]{"guojing/duration.pb","binbin/duration.pb","taotao/duration.pb"};
    final public String[] ACOUS_FILE = new String[]{"guojing/acoustic.pb","binbin/acoustic.pb","taotao/acoustic.pb"};
    final public String[] VAR_FILE = new String[]{"guojing/var.txt","binbin/var.txt","taotao/var.txt"};

}
