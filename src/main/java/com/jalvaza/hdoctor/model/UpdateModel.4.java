package com.jalvaza.hdoctor.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.MainApplication;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.ClonePrescriptionData;
import com.jalvaza.hdoctor.model.medicalmodel.DiagnoseList;
import com.jalvaza.hdoctor.model.medicalmodel.DiscomfortData;
import com.jalvaza.hdoctor.model.medicalmodel.DoctorinfoData;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientPrescriptionList;
import com.jalvaza.hdoctor.model.medicalmodel.PatientDoseDetail;
import com.jalvaza.hdoctor.model.medicalmodel.PatientDoseIndex;
import com.jalvaza.hdoctor.model.medicalmodel.PatientSinglePrescrption;
import com.jalvaza.hdoctor.network.RetrofitConnection;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Wraps the routine and basic-data Retrofit calls for diagnoses, discomfort records, prescriptions
 * and doses. Each method runs its request on a background scheduler and reports to the given
 * listener on the Android main thread. A delivered result goes to OnSuccess, and only some
 * failures go to onDefeated.
 */
public class UpdateModel {
    /**
     * These three values are read from MainApplication once, when the model is constructed. A
     * model built before the user code or doctor info is set keeps the values that were current
     * then, so create a new instance after they change.
     */
    String userCode = MainApplication.getInstance().getUserCode();
    DoctorinfoData doctorinfo = MainApplication.getInstance().getDoctorInfo();
    /**
     * Maps a server msgCode to the text used as the exception message when a response carries any
     * code other than "0x00000000".
     */
    Map<String, String> map = MainApplication.getInstance().MsgList();

    /**
     * Fetches diagnoses for a patient between time1 and time2. No msgCode check is made here, so
     * every parsed response goes to OnSuccess whatever its code, and the listener has to inspect
     * it.
     */
    public void GetDiagnoseList(String patientId, String time1, String time2, final OnDataHeadResultListener<AnotherResult<DiagnoseList>> onDataHeadResultListener) {

        // Arguments are positional. Here userCode comes second, while the other routine calls pass
        // it first, so the order must follow this API method's own parameters.
        RetrofitConnection.getRoutineApi().GetDiagnoseList(patientId, userCode, time1, time2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<DiagnoseList>>() {
                    @Override
                    public void accept(AnotherResult<DiagnoseList> result) throws Exception {

                    }
                })
                .subscribe(new Observer<AnotherResult<DiagnoseList>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<DiagnoseList> result) {
                        onDataHeadResultListener.OnSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // onDefeated is called only when notNetwork accepts the message. For any
                        // other failure the listener gets no callback at all, so a caller cannot
                        // count on hearing about every error.
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Downloads the image at url and decodes it into a Bitmap for the listener.
     */
    public void DownImage(String url, final OnDataHeadResultListener<Bitmap> publicListenter) {
        // Decoding runs on a new thread ahead of observeOn, so the main thread only receives the
        // finished Bitmap.
        RetrofitConnection.getBasicDataUrls().downloadPicFromNet(url)
                .subscribeOn(Schedulers.newThread())
                    .map(new Function<ResponseBody, Bitmap>() {
                        @Override
                        public Bitmap apply(@io.reactivex.annotations.NonNull ResponseBody responseBody) throws Exception {
                            // BitmapFactory.decodeStream returns null for data it cannot decode.
                            // RxJava 2 rejects a null from map with a NullPointerException, which
                            // then arrives in onError rather than onNext.
                            return BitmapFactory.decodeStream(responseBody.byteStream());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subject<Bitmap>() {
                            // The Subject is used here only as an Observer. Its query methods
                            // return fixed values and subscribeActual does nothing, so nothing
                            // downstream can subscribe to it.
                            @Override
                            public boolean hasObservers() {
                                return false;
                            }

                            @Override
                            public boolean hasThrowable() {
                                return false;
                            }

                            @Override
                            public boolean hasComplete() {
                                return false;
                            }

                            @Override
                            public Throwable getThrowable() {
                                return null;
                            }

                            @Override
                            protected void subscribeActual(Observer<? super Bitmap> observer) {

                            }

                            @Override
                            public void onSubscribe(@NonNull Disposable disposable) {

                            }

                            @Override
                            public void onNext(@NonNull Bitmap bitmap) {
                                publicListenter.OnSuccess(bitmap);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                if(notNetwork(e.getMessage())) {
                                    publicListenter.onDefeated(e.getMessage());
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Fetches recent discomfort records for a patient. Appending "" does not guard against null: a
     * null patientId is sent as the text "null". The response is not checked for a msgCode.
     */
    public void GetRecentTroubleData(String patientId, String number, final OnDataHeadResultListener<AnotherResult<DiscomfortData>> onDataHeadResultListener) {

        RetrofitConnection.getRoutineApi().GetRecentTroubleDetailServer(userCode, patientId + "", number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<DiscomfortData>>() {
                    @Override
                    public void accept(AnotherResult<DiscomfortData> result) throws Exception {

                    }
                })
                .subscribe(new Observer<AnotherResult<DiscomfortData>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<DiscomfortData> result) {
                        onDataHeadResultListener.OnSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches one prescription by pdId. Only a response whose msgCode is "0x00000000" reaches
     * OnSuccess.
     */
    public void GetPatientPrescrptionDetail(String pdId, final OnDataHeadResultListener<PatientSinglePrescrption> onDataHeadResultListener) {

        RetrofitConnection.getRoutineApi().GetPatientPrescrptionDetail(userCode, pdId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<PatientSinglePrescrption>() {
                    @Override
                    public void accept(PatientSinglePrescrption prescrption) throws Exception {
                        // Any msgCode other than "0x00000000" is turned into an exception, so the
                        // response reaches onError instead of OnSuccess. The exception message is
                        // whatever map holds for that code. A null msgCode throws
                        // NullPointerException here, and that also ends in onError.
                        if (!prescrption.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(prescrption.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<PatientSinglePrescrption>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull PatientSinglePrescrption prescrption) {
                        onDataHeadResultListener.OnSuccess(prescrption);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches a single prescription detail by patient, number, time and medicine.
     */
    public void GetPatientSinglePrescrptionDetail(String patientId, String number, String time, String medicineId, final OnDataHeadResultListener<PatientSinglePrescrption> onDataHeadResultListener) {

        RetrofitConnection.getRoutineApi().GetPatientSinglePrescrptionDetail(userCode, patientId, number, time, medicineId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<PatientSinglePrescrption>() {
                    @Override
                    public void accept(PatientSinglePrescrption prescrption) throws Exception {
                        // Same msgCode gate as in GetPatientPrescrptionDetail.
                        if (!prescrption.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(prescrption.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<PatientSinglePrescrption>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull PatientSinglePrescrption prescrption) {
                        onDataHeadResultListener.OnSuccess(prescrption);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Lists a patient's prescriptions between time1 and time2.
     */
    public void GetPatientPrescriptionList(String patientId, String time1, String time2, final OnDataHeadResultListener<AnotherResult<GetPatientPrescriptionList>> onDataHeadResultListener) {

        RetrofitConnection.getRoutineApi().GetPatientPrescriptionList(userCode, patientId, time1, time2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<GetPatientPrescriptionList>>() {
                    @Override
                    public void accept(AnotherResult<GetPatientPrescriptionList> result) throws Exception {
                        // Same msgCode gate as in GetPatientPrescrptionDetail.
                        if (!result.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(result.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<AnotherResult<GetPatientPrescriptionList>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<GetPatientPrescriptionList> result) {
                        onDataHeadResultListener.OnSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches a single prescription detail by patient and number only.
     */
    public void GetPatientSinglePrescrptionDetail3(String patientId, String number, final OnDataHeadResultListener<PatientSinglePrescrption> onDataHeadResultListener) {

        RetrofitConnection.getRoutineApi().GetPatientSinglePrescrptionDetail3(userCode, patientId, number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<PatientSinglePrescrption>() {
                    @Override
                    public void accept(PatientSinglePrescrption prescrption) throws Exception {
                        // Same msgCode gate as in GetPatientPrescrptionDetail.
                        if (!prescrption.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(prescrption.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<PatientSinglePrescrption>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull PatientSinglePrescrption prescrption) {
                        onDataHeadResultListener.OnSuccess(prescrption);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Lists a patient's dose records between time1 and time2.
     */
    public void GetPatientDoseRecords(String patientId, String time1, String time2, final OnDataHeadResultListener<AnotherResult<PatientDoseIndex>> onDataHeadResultListener) {

        RetrofitConnection.getRoutineApi().GetPatientDoseRecords(userCode, patientId, time1, time2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<PatientDoseIndex>>() {
                    @Override
                    public void accept(AnotherResult<PatientDoseIndex> result) throws Exception {
                        // Same msgCode gate as in GetPatientPrescrptionDetail.
                        if (!result.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(result.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<AnotherResult<PatientDoseIndex>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<PatientDoseIndex> result) {
                        onDataHeadResultListener.OnSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the detail of one dose record for the given time.
     */
    public void GetPatientSingleDoseDetail(String doseId, String time1, final OnDataHeadResultListener<AnotherResult<PatientDoseDetail>> onDataHeadResultListener) {

        RetrofitConnection.getRoutineApi().GetPatientSingleDoseDetail(userCode, doseId, time1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnotherResult<PatientDoseDetail>>() {
                    @Override
                    public void accept(AnotherResult<PatientDoseDetail> result) throws Exception {
                        // Same msgCode gate as in GetPatientPrescrptionDetail.
                        if (!result.getMsgCode().equals("0x00000000")) {
                            throw new RuntimeException(map.get(result.getMsgCode()));
                        }
                    }
                })
                .subscribe(new Observer<AnotherResult<PatientDoseDetail>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull AnotherResult<PatientDoseDetail> result) {
                        onDataHeadResultListener.OnSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            onDataHeadResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a prescription edit as a map of multipart parts. Every String argument except list is
     * passed through new String, so a null in any of them throws NullPointerException before a
     * request is made. The same happens if doctorinfo is null.
     */
    public void updatePrescriptionData(String patientId, String pdid, String mid, String editType, String startTime, String howtoUse, String howLong,
                                       String list, String editMessage, String patientCode, String periodEnd, String mName, String doseName, String packages,
                                       String useInterval,String timeLen, String patientName, String prescription, final OnDataHeadResultListener<DataStateResult> anotherResultListener) {
        // This local map shadows the msgCode field of the same name within this method.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userCode", RequestBody.create(MediaType.parse("text/plain"), new String(userCode)));
        map.put("patientId", RequestBody.create(MediaType.parse("text/plain"), new String(patientId)));
        map.put("doctorId", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getId() + "")));
        map.put("pdid", RequestBody.create(MediaType.parse("text/plain"), new String(pdid)));
        map.put("mid", RequestBody.create(MediaType.parse("text/plain"), new String(mid)));
        map.put("editType", RequestBody.create(MediaType.parse("text/plain"), new String(editType)));
        map.put("startTime", RequestBody.create(MediaType.parse("text/plain"), new String(startTime)));
        map.put("howtoUse", RequestBody.create(MediaType.parse("text/plain"), new String(howtoUse)));
        map.put("howLong", RequestBody.create(MediaType.parse("text/plain"), new String(howLong)));
        // list is sent as a UTF-8 JSON part. Every other field is plain text.
        map.put("list", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), list));
        map.put("editMessage", RequestBody.create(MediaType.parse("text/plain"), new String(editMessage)));
        // The form field "id" carries patientCode, not a prescription or medicine id.
        map.put("id", RequestBody.create(MediaType.parse("text/plain"), new String(patientCode)));
        map.put("periodEnd", RequestBody.create(MediaType.parse("text/plain"), new String(periodEnd)));
        map.put("mName", RequestBody.create(MediaType.parse("text/plain"), new String(mName)));
        map.put("doseName", RequestBody.create(MediaType.parse("text/plain"), new String(doseName)));
        map.put("packages", RequestBody.create(MediaType.parse("text/plain"), new String(packages)));
        map.put("useInterval", RequestBody.create(MediaType.parse("text/plain"), new String(useInterval)));
        map.put("timeLen", RequestBody.create(MediaType.parse("text/plain"), new String(timeLen)));
        map.put("patientName", RequestBody.create(MediaType.parse("text/plain"), new String(patientName)));
        // Appending "" means a null real name is sent as the text "null". A null hospital name on
        // the next line throws instead.
        map.put("doctorName", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getRealName() + "")));
        map.put("hospitalName", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getHospitalname())));
        map.put("prescription", RequestBody.create(MediaType.parse("text/plain"), new String(prescription)));
        // No msgCode check follows, so the DataStateResult goes to OnSuccess exactly as received.
        RetrofitConnection.getRoutineApi().updatePrescription(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {

                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        anotherResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            anotherResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes a prescription entry using the doctor's id, name and hospital from doctorinfo. The
     * arguments are positional and an empty string fills the seventh place, so their order must
     * match the API method's parameters. A null doctorinfo throws before the call.
     */
    public void DeletePrescriptionData(String patientId, String pdid, String mid, String editType, String patientCode, final OnDataHeadResultListener<DataStateResult> anotherResultListener) {

        RetrofitConnection.getRoutineApi().DeletePrescriptionServer(userCode, patientId, doctorinfo.getId() + "", pdid, mid, editType, "",
                doctorinfo.getRealName(), doctorinfo.getHospitalname(), patientCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult result) throws Exception {

                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult result) {
                        anotherResultListener.OnSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            anotherResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clones a prescription for the patient. The response goes straight to OnSuccess without a
     * msgCode check.
     */
    public void ClonePrescriptionData(String patientId, String pdid, String mid, String patientCode, final OnDataHeadResultListener<ClonePrescriptionData> anotherResultListener) {

        RetrofitConnection.getRoutineApi().ClonePrescriptionServer(userCode, patientId, doctorinfo.getId() + "", pdid, mid, patientCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ClonePrescriptionData>() {
                    @Override
                    public void accept(ClonePrescriptionData data) throws Exception {

                    }
                })
                .subscribe(new Observer<ClonePrescriptionData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull ClonePrescriptionData data) {
                        anotherResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            anotherResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adds a prescription as a map of multipart parts, with the same null rules as
     * updatePrescriptionData. Any null String argument except list throws before the request is
     * sent.
     */
    public void AddPrescriptionData(String patientId, String id, String startTime, String howtoUse, String howLong,
                                    String list, String editMessage, String patientCode, String periodEnd, String mName, String doseName,
                                    String packages, String useInterval, String timeLen, String editType, String patientName, String prescription, final OnDataHeadResultListener<DataStateResult> anotherResultListener) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("userCode", RequestBody.create(MediaType.parse("text/plain"), new String(userCode)));
        map.put("patientId", RequestBody.create(MediaType.parse("text/plain"), new String(patientId)));
        // The id parameter is sent as "medicineId", while patientCode fills the "id" field further
        // down.
        map.put("medicineId", RequestBody.create(MediaType.parse("text/plain"), new String(id)));
        map.put("startTime", RequestBody.create(MediaType.parse("text/plain"), new String(startTime)));
        map.put("howtoUse", RequestBody.create(MediaType.parse("text/plain"), new String(howtoUse)));
        map.put("howLong", RequestBody.create(MediaType.parse("text/plain"), new String(howLong)));
        // list is the only JSON part here as well. Every other field is plain text.
        map.put("list", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), list));
        map.put("editMessage", RequestBody.create(MediaType.parse("text/plain"), new String(editMessage)));
        map.put("doctorId", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getId() + "")));
        map.put("id", RequestBody.create(MediaType.parse("text/plain"), new String(patientCode)));
        map.put("periodEnd", RequestBody.create(MediaType.parse("text/plain"), new String(periodEnd)));
        map.put("mName", RequestBody.create(MediaType.parse("text/plain"), new String(mName)));
        map.put("doseName", RequestBody.create(MediaType.parse("text/plain"), new String(doseName)));
        map.put("packages", RequestBody.create(MediaType.parse("text/plain"), new String(packages)));
        map.put("useInterval", RequestBody.create(MediaType.parse("text/plain"), new String(useInterval)));
        map.put("timeLen", RequestBody.create(MediaType.parse("text/plain"), new String(timeLen)));
        map.put("editType", RequestBody.create(MediaType.parse("text/plain"), new String(editType)));
        map.put("patientName", RequestBody.create(MediaType.parse("text/plain"), new String(patientName)));
        map.put("doctorName", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getRealName() + "")));
        map.put("hospitalName", RequestBody.create(MediaType.parse("text/plain"), new String(doctorinfo.getHospitalname())));
        map.put("prescription", RequestBody.create(MediaType.parse("text/plain"), new String(prescription)));
        // As with the update, no msgCode check follows. The result goes to OnSuccess, and only
        // failures accepted by notNetwork reach onDefeated.
        RetrofitConnection.getRoutineApi().AddPrescriptionServer(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DataStateResult>() {
                    @Override
                    public void accept(DataStateResult data) throws Exception {

                    }
                })
                .subscribe(new Observer<DataStateResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull DataStateResult data) {
                        anotherResultListener.OnSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if(notNetwork(e.getMessage())) {
                            anotherResultListener.onDefeated(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
