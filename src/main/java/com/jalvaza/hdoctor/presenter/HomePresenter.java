/*
 * Holds one private UpdateModel field and defines no methods or constructor of its own.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.model.UpdateModel;

public class HomePresenter {
       private UpdateModel updateModel;
}
