/*
 * Declares two Retrofit GET calls to one categories endpoint that differ only in root id, depth
 * one, and the model type the response is parsed into.
 */
package APIInterface;

import Model.ManufacturerList;
import Model.Manulist;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CategoryAPI {

    @GET("/Browser/rest/default/V1/categories?rootCategoryId=3&depth=1")
    Call<ManufacturerList> getMyJSON();

    @GET("/Browser/rest/default/V1/categories?rootCategoryId=5&depth=1")
    Call<Manulist> getmanumodel();


}
