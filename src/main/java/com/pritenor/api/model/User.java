package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * A user record as exchanged with the API. Field names are the JSON keys, so renaming one leaves
 * it unread.
 */
public class User {

    public int Id; //Identification

    public String Account; //account

    public String Password; //password

    public String Name; //name

    public String Sex; //sex

    /**
     * Work, Partner, Actor and Referee are nullable Integers; Role is an int that reads as 0 when
     * absent.
     */
    public Integer Work;

    public Work WorkInfo; //工作

    public Integer Partner;

    public Partner PartnerInfo; //伙伴

    public int Role;

    public Role RoleInfo; //角色

    public Integer Actor;

    public Actor ActorInfo; //执行人

    public Integer Referee; //推荐人

    /**
     * RefereeInfo nests another User, so this type is recursive.
     */
    public User RefereeInfo;

    public String Mobile; //mobile

    public boolean MobileConfirm; //mobile confirm

    public String Mail; //mail

    public boolean MailConfirm; //mail confirm

    public boolean Activation; //activation

    /**
     * AccountLevel, AccountPoint and AccountFrozen are ints that default to 0 when the key is
     * missing.
     */
    public int AccountLevel; //account level

    public int AccountPoint; //account point

    public int AccountFrozen; //account frozen

    public String Photo; //photo

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date Birthday; //birthday

    public String Occupation; //occupation

    public String CertificateType; //certificate type

    public String CertificateId; //certificate Identification

    public String Description; //description

    public String Ext; //extra

    public String Pinyin1; //pinyin 1

    public String Pinyin2; //pinyin 2

    public String SubmitOperator; //submit operator

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date SubmitTime; //submit time

    public String UpdateOperator; //update operator

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date UpdateTime; //update time

    public String DeleteOperator; //delete operator

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date DeleteTime; //delete time

    public String LoginIp; //login ip

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date LoginTime; //login time

    public String LoginVersion; //login version

    public String LogoutIp; //logout ip

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date LogoutTime; //logout time

    public String RegisterIp; //register ip

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date RegisterTime; //register time

    /**
     * SupportLoginRepeat defaults to false. SupportLoginStart and SupportLoginEnd use the shared
     * date adapter and may be null.
     */
    public boolean SupportLoginRepeat;

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date SupportLoginStart;

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date SupportLoginEnd;

    public int RegisterMode;

    /**
     * RegisterModeInfo resolves the RegisterMode key to a category entry.
     */
    public CategoryItem RegisterModeInfo; //注册模式

    public String Nick;

    /**
     * Coordinates are boxed Doubles, so a missing location stays null instead of reading as 0.0,
     * which is a real position.
     */
    public Double LoginLatitude;

    public Double LoginLongitude;

    public Double RegisterLatitude;

    public Double RegisterLongitude;

    public Double LogoutLatitude;

    public Double LogoutLongitude;

    public String Captcha;
}
