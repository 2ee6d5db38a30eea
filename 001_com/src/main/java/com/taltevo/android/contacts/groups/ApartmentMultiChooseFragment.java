package com.taltevo.android.contacts.groups;

import com.taltevo.android.base.BaseFragment;

/**门牌多选页；ContactsMultiChooseActivity.fragmentApartment不为null时由联系人多选页切换显示*/
public class ApartmentMultiChooseFragment extends BaseFragment {
}
