/*
 * Carries one user's account and profile values, all as strings. The constructors fill only the
 * small subsets needed for a few distinct calls and leave every other field null. The class
 * implements Serializable with a fixed serialVersionUID, so instances can go through Java
 * serialization and be read back while the class stays compatible. Apart from the constructors,
 * each member is a plain getter or setter over one field, with no check, trimming or conversion.
 * Numeric-looking values such as jifen or yh_money therefore remain text, and their users must
 * parse them.
 */
package com.pelberen.bean;

import java.io.Serializable;

/**
 * 用户信息类
 */

public class LeBaoUserInfo implements Serializable
{
    /**
     * Java serialization compares this value when reading. Changing it makes previously written
     * instances fail with InvalidClassException. Adding a field while keeping it lets old data
     * load, with the new field left null.
     */
    private static final long serialVersionUID = 6647761653572589997L;

    /**
     * Fields are declared several to a line, all as String, and none is transient. Java
     * serialization therefore writes every one of them, and each starts null unless a constructor
     * or setter assigns it.
     */
    private String bank_num, baofoo_bind, birth, btb_addr, btb_addr_jd, btb_certificate, btb_email, btb_tel;

    private String bxId;

    private String bxProductId;

    private String certificate, checksms, choose_time, documentType, documentTypeName, email, enstr;

    /**
     * The is_ fields are Strings, not booleans, so the class fixes no set of allowed values. Tests
     * on them need equals and must allow for null.
     */
    private String flight_h, grabId, gwc_id, gwc_num_id, insure_time, insured, is_cert, is_flight_h;

    private String is_rekf, is_tbbr, jifen, name, nickname, num_id, password, platform;

    private String relation, sex, tb_addr, tb_addr_jd, tbbd_addr, tbbd_addr_jd, tel, uid, xinghao_id;

    private String yh_money, zj_type;

    /**
     * Sets only tel and password. For example, new LeBaoUserInfo("t", "p") leaves uid, enstr,
     * checksms and all other fields null.
     */
    public LeBaoUserInfo(String tel, String password)
    {
        this.tel = tel;
        this.password = password;
    }

    /**
     * Adds enstr and checksms to the two values set by the two-argument form; every other field
     * stays null.
     */
    public LeBaoUserInfo(String tel, String password, String enstr, String checksms)
    {
        this.tel = tel;
        this.password = password;
        this.enstr = enstr;
        this.checksms = checksms;
    }

    /**
     * Unlike the other constructors, the first argument here is uid and tel comes second. Because
     * all five parameters are Strings, passing tel first still compiles and stores it as uid.
     * Example: new LeBaoUserInfo(u, t, c, n, x) gives uid=u, tel=t, checksms=c, name=n,
     * certificate=x.
     */
    public LeBaoUserInfo(String uid, String tel, String checksms,
            String name, String certificate)
    {
        this.uid = uid;
        this.tel = tel;
        this.checksms = checksms;
        this.name = name;
        this.certificate = certificate;
    }

    /**
     * Needed because the other three constructors remove Java's implicit one. It yields an
     * instance with every field null, to be filled through setters.
     */
    public LeBaoUserInfo()
    {
    }

    public String getBank_num()
    {
        return bank_num;
    }

    public String getBaofoo_bind()
    {
        return baofoo_bind;
    }

    public String getBirth()
    {
        return birth;
    }

    public String getBtb_addr()
    {
        return btb_addr;
    }

    public String getBtb_addr_jd()
    {
        return btb_addr_jd;
    }

    public String getBtb_certificate()
    {
        return btb_certificate;
    }

    public String getBtb_email()
    {
        return btb_email;
    }

    public String getBtb_tel()
    {
        return btb_tel;
    }

    public String getBxId()
    {
        return bxId;
    }

    public String getBxProductId()
    {
        return bxProductId;
    }

    public String getCertificate()
    {
        return certificate;
    }

    /**
     * Returns whichever value was stored last, whether it came from a constructor or from
     * setChecksms.
     */
    public String getChecksms()
    {
        return checksms;
    }

    public String getChoose_time()
    {
        return choose_time;
    }

    public String getDocumentType()
    {
        return documentType;
    }

    public String getDocumentTypeName()
    {
        return documentTypeName;
    }

    public String getEmail()
    {
        return email;
    }

    public String getEnstr()
    {
        return enstr;
    }

    public String getFlight_h()
    {
        return flight_h;
    }

    public String getGrabId()
    {
        return grabId;
    }

    public String getGwc_id()
    {
        return gwc_id;
    }

    public String getGwc_num_id()
    {
        return gwc_num_id;
    }

    public String getInsure_time()
    {
        return insure_time;
    }

    public String getInsured()
    {
        return insured;
    }

    public String getIs_cert()
    {
        return is_cert;
    }

    public String getIs_flight_h()
    {
        return is_flight_h;
    }

    public String getIs_rekf()
    {
        return is_rekf;
    }

    public String getIs_tbbr()
    {
        return is_tbbr;
    }

    public String getJifen()
    {
        return jifen;
    }

    public String getName()
    {
        return name;
    }

    public String getNickname()
    {
        return nickname;
    }

    public String getNum_id()
    {
        return num_id;
    }

    /**
     * Returns the stored string exactly as given, with no transformation applied anywhere in this
     * class.
     */
    public String getPassword()
    {
        return password;
    }

    public String getPlatform()
    {
        return platform;
    }

    public String getRelation()
    {
        return relation;
    }

    public String getSex()
    {
        return sex;
    }

    public String getTb_addr()
    {
        return tb_addr;
    }

    public String getTb_addr_jd()
    {
        return tb_addr_jd;
    }

    public String getTbbd_addr()
    {
        return tbbd_addr;
    }

    public String getTbbd_addr_jd()
    {
        return tbbd_addr_jd;
    }

    /**
     * tel is the one field set by all three argument constructors, so it is the value most likely
     * to be present.
     */
    public String getTel()
    {
        return tel;
    }

    public String getUid()
    {
        return uid;
    }

    public String getXinghao_id()
    {
        return xinghao_id;
    }

    public String getYh_money()
    {
        return yh_money;
    }

    public String getZj_type()
    {
        return zj_type;
    }

    /**
     * Each setter simply overwrites its field and returns void, so calls cannot be chained. Values
     * set by a constructor can be replaced later, including with null.
     */
    public void setBank_num(String bank_num)
    {
        this.bank_num = bank_num;
    }

    public void setBaofoo_bind(String baofoo_bind)
    {
        this.baofoo_bind = baofoo_bind;
    }

    public void setBirth(String birth)
    {
        this.birth = birth;
    }

    public void setBtb_addr(String btb_addr)
    {
        this.btb_addr = btb_addr;
    }

    public void setBtb_addr_jd(String btb_addr_jd)
    {
        this.btb_addr_jd = btb_addr_jd;
    }

    public void setBtb_certificate(String btb_certificate)
    {
        this.btb_certificate = btb_certificate;
    }

    public void setBtb_email(String btb_email)
    {
        this.btb_email = btb_email;
    }

    public void setBtb_tel(String btb_tel)
    {
        this.btb_tel = btb_tel;
    }

    public void setBxId(String bxId)
    {
        this.bxId = bxId;
    }

    public void setBxProductId(String bxProductId)
    {
        this.bxProductId = bxProductId;
    }

    public void setCertificate(String certificate)
    {
        this.certificate = certificate;
    }

    public void setChecksms(String checksms)
    {
        this.checksms = checksms;
    }

    public void setChoose_time(String choose_time)
    {
        this.choose_time = choose_time;
    }

    public void setDocumentType(String documentType)
    {
        this.documentType = documentType;
    }

    public void setDocumentTypeName(String documentTypeName)
    {
        this.documentTypeName = documentTypeName;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setEnstr(String enstr)
    {
        this.enstr = enstr;
    }

    public void setFlight_h(String flight_h)
    {
        this.flight_h = flight_h;
    }

    public void setGrabId(String grabId)
    {
        this.grabId = grabId;
    }

    public void setGwc_id(String gwc_id)
    {
        this.gwc_id = gwc_id;
    }

    public void setGwc_num_id(String gwc_num_id)
    {
        this.gwc_num_id = gwc_num_id;
    }

    public void setInsure_time(String insure_time)
    {
        this.insure_time = insure_time;
    }

    public void setInsured(String insured)
    {
        this.insured = insured;
    }

    public void setIs_cert(String is_cert)
    {
        this.is_cert = is_cert;
    }

    public void setIs_flight_h(String is_flight_h)
    {
        this.is_flight_h = is_flight_h;
    }

    public void setIs_rekf(String is_rekf)
    {
        this.is_rekf = is_rekf;
    }

    public void setIs_tbbr(String is_tbbr)
    {
        this.is_tbbr = is_tbbr;
    }

    public void setJifen(String jifen)
    {
        this.jifen = jifen;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public void setNum_id(String num_id)
    {
        this.num_id = num_id;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public void setRelation(String relation)
    {
        this.relation = relation;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public void setTb_addr(String tb_addr)
    {
        this.tb_addr = tb_addr;
    }

    public void setTb_addr_jd(String tb_addr_jd)
    {
        this.tb_addr_jd = tb_addr_jd;
    }

    public void setTbbd_addr(String tbbd_addr)
    {
        this.tbbd_addr = tbbd_addr;
    }

    public void setTbbd_addr_jd(String tbbd_addr_jd)
    {
        this.tbbd_addr_jd = tbbd_addr_jd;
    }

    /**
     * Replaces whatever tel a constructor stored; nothing checks its format.
     */
    public void setTel(String tel)
    {
        this.tel = tel;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public void setXinghao_id(String xinghao_id)
    {
        this.xinghao_id = xinghao_id;
    }

    public void setYh_money(String yh_money)
    {
        this.yh_money = yh_money;
    }

    /**
     * Last of the setters. Like the others, it accepts any string, including null.
     */
    public void setZj_type(String zj_type)
    {
        this.zj_type = zj_type;
    }

}
