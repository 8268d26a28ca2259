/*
 * Callback contract delivering collection info wrapped in AnotherResult, or a string to
 * OnDefeated.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.GetCollection;

public interface MyFavoriteView {
    void OnSuccessCollectionInfo(AnotherResult<GetCollection> ticket);

    void OnDefeated(String ticket);
}
